/*
 * Grid adapter for the nearby-channel list. Each cell shows one channel's name. The inflated
 * layout's root must itself be a TextView, since convertView is cast to one directly.
 */
package com.evnedor.jingangshanfabu.adapter.zhoubian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianModel;

import java.util.List;

/** 周边频道格子：每格一个频道名 */
public class ZhouBianAdapter extends BaseAdapter {
	private Context context;
	private List<ZhouBianModel> list;

	public ZhouBianAdapter(Context context, List<ZhouBianModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is offered; otherwise the old cell just gets new
		// text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_zhoubian_grid, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getSurroundChannelName());
		return convertView;
	}
}
