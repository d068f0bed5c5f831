/*
 * Fills grid cells of the convenience-services page, one per ConvenienceModel, each with an icon
 * and a name. The list is held by reference, so changes made by the caller show after
 * notifyDataSetChanged. Icons load asynchronously through the shared ImageLoader.
 */
package com.evnedor.jingangshanfabu.activity.bianmin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.convenience.ConvenienceModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 便民服务宫格：每项一个图标和名称
 */
public class ConvenienceAdapter extends BaseAdapter {
	private Context context;
	private List<ConvenienceModel> list;

	public ConvenienceAdapter(Context context, List<ConvenienceModel> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Ids are simply positions, so they are not stable across list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A cell is inflated only when there is none to reuse. Both the icon and the text are
			// set on every call, so a recycled cell loses its old content.
			convertView = LayoutInflater.from(context).inflate(R.layout.department_presence_item, null);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getConvenienceLogo(),
				(ImageView) convertView.findViewById(R.id.department_item_image));
		((TextView) convertView.findViewById(R.id.department_item_text)).setText(list.get(position).getConvenienceName());
		return convertView;
	}
}
