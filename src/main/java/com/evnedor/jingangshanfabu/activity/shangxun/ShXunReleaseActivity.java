package com.evnedor.jingangshanfabu.activity.shangxun;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class ShXunReleaseActivity extends BaseActivity {
}
