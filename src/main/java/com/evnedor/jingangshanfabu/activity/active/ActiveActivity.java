package com.evnedor.jingangshanfabu.activity.active;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class ActiveActivity extends BaseActivity {
}
