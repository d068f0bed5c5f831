package com.evnedor.jingangshanfabu.activity.goods;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class GoodsIndexActivity extends BaseActivity {
}
