package com.evnedor.jingangshanfabu.activity.startpage;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class StartPageActivity extends BaseActivity {
}
