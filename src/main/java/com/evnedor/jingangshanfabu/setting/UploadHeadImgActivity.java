package com.evnedor.jingangshanfabu.setting;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class UploadHeadImgActivity extends BaseActivity {
}
