package com.evnedor.jingangshanfabu.index;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class LeadActivity extends BaseActivity {
}
