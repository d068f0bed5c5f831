/*
 * Adapts a list of menu entries for an AdapterView and draws each entry as an icon with a white
 * label. Each entry is a map keyed by "ItemImage" and "ItemText". The list is held by reference,
 * not copied, so changes to it show after the adapter is notified.
 */
package com.evnedor.jingangshanfabu.index;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 左侧菜单栏目：图标（ItemImage）和名称（ItemText）
 */
public class IndexLeftMenuAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> list;

	public IndexLeftMenuAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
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
		return position;
	}

	/**
	 * Reuses convertView when one is supplied and inflates the item layout only otherwise; both
	 * views are rebound every time, so no old icon or text survives recycling. Each map must hold
	 * an Integer resource id under "ItemImage" and a String under "ItemText", since other types
	 * throw ClassCastException.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.index_gridview_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.itemImage)).setImageResource((Integer) list.get(position).get("ItemImage"));
		TextView text = (TextView) convertView.findViewById(R.id.itemText);
		text.setText((String) list.get(position).get("ItemText"));
		text.setTextColor(Color.WHITE);
		return convertView;
	}
}
