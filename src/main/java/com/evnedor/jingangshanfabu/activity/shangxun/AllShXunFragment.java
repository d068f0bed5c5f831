package com.evnedor.jingangshanfabu.activity.shangxun;

import com.evnedor.base.BaseFragment;

// SKELETON: to be written
public class AllShXunFragment extends BaseFragment {
	public void setLanmuID(String lanmuID) {
	}
}
