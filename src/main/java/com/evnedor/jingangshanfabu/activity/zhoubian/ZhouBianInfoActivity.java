package com.evnedor.jingangshanfabu.activity.zhoubian;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class ZhouBianInfoActivity extends BaseActivity {
}
