package com.evnedor.jingangshanfabu.adapter.zhoubian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.List;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianModel;

// SKELETON: to be written
public class ZhouBianAdapter extends BaseAdapter {
	public ZhouBianAdapter(Context context, List<ZhouBianModel> list) {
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
