package com.evnedor.jingangshanfabu.activity.goods;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class GoodsDetailActivity extends BaseActivity {
}
