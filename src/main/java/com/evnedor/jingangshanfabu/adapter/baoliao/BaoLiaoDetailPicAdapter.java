/*
 * Adapter over a detail's media list. Each cell loads the entry's imageurl into the picture view
 * and shows the video marker only when type equals "video", ignoring case. Rows are recycled
 * through convertView, so both the image and the marker visibility are set on every call.
 */
package com.evnedor.jingangshanfabu.adapter.baoliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The pictures and video covers of a detail, a video marked for playing. */
public class BaoLiaoDetailPicAdapter extends BaseAdapter {
	private Context context;
	private List<BaoLiaoMedia> list;

	public BaoLiaoDetailPicAdapter(Context context, List<BaoLiaoMedia> list) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is offered.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.baoliao_pic_item, parent, false);
		ImageLoader.getInstance().displayImage(list.get(position).getImageurl(), (ImageView) convertView.findViewById(R.id.pic_img));
		// The marker is set in both directions, so a recycled cell from a video does not keep it.
		// A null type gives false and hides it.
		convertView.findViewById(R.id.pic_video).setVisibility(
				"video".equalsIgnoreCase(list.get(position).getType()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
