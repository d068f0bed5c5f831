package com.evnedor.jingangshanfabu.activity.newspapers;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class NewsContentListActivity extends BaseActivity {
}
