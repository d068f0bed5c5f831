package com.evnedor.jingangshanfabu.activity.baoliao;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class AllBaoLiaoFragment extends BaseActivity {
}
