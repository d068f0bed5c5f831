package com.evnedor.jingangshanfabu.xinge.push;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class PushListActivity extends BaseActivity {
}
