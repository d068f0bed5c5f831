package com.evnedor.jingangshanfabu.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.ArrayList;
import java.util.HashMap;

// SKELETON: to be written
public class IndexLeftMenuAdapter extends BaseAdapter {
	public IndexLeftMenuAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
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
