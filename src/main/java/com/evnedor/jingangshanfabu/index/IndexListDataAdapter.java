package com.evnedor.jingangshanfabu.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.List;
import android.support.v4.app.FragmentManager;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// SKELETON: to be written
public class IndexListDataAdapter extends BaseAdapter {
	public IndexListDataAdapter(Context context, List<IndexListModel> list, FragmentManager fm, String wifiFlag) {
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

	public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {
	}
}
