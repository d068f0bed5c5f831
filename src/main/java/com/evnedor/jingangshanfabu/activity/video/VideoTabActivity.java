package com.evnedor.jingangshanfabu.activity.video;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class VideoTabActivity extends BaseActivity {
}
