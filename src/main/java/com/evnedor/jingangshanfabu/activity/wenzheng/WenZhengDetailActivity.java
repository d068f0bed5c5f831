package com.evnedor.jingangshanfabu.activity.wenzheng;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class WenZhengDetailActivity extends BaseActivity {
}
