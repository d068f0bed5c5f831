package com.evnedor.jingangshanfabu.adapter.baoliao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.List;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoMedia;

// SKELETON: to be written
public class BaoLiaoDetailPicAdapter extends BaseAdapter {
	public BaoLiaoDetailPicAdapter(Context context, List<BaoLiaoMedia> list) {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
