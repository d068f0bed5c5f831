/*
 * Row adapter for the report and business lists. For each BaoliaoModel it chooses one preview
 * image, hides the image view when there is none, and fills the content, author with time, and
 * comment count. Views are reused through convertView, so every field, visibility included, is
 * reassigned on each call.
 */
package com.evnedor.jingangshanfabu.adapter.baoliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Rows of the report and business lists: the first picture (or video cover), text, author, time, comments. */
public class BaoliaoAdapter extends BaseAdapter {
	private Context context;
	private List<BaoliaoModel> list;

	public BaoliaoAdapter(Context context, List<BaoliaoModel> list) {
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
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.baoliao_list_item, parent, false);
		BaoliaoModel model = list.get(position);
		// PicCount "0" means use the video cover, otherwise the pictures; only the text before the
		// first comma is taken. "a.jpg,b.jpg" gives "a.jpg", and "" gives "".
		String pic = ("0".equals(model.getPicCount()) ? model.getVideoImageUrl() : model.getPicUrl()).split(",")[0];
		ImageView img = (ImageView) convertView.findViewById(R.id.baoliao_item_img);
		// An empty preview hides the image view. Visibility is set both ways because rows are
		// reused.
		img.setVisibility(pic.length() > 0 ? View.VISIBLE : View.GONE);
		// The loader is called even for "", which replaces any image left over in a reused row.
		ImageLoader.getInstance().displayImage(pic, img);
		((TextView) convertView.findViewById(R.id.baoliao_item_content)).setText(model.getRevelationContent());
		((TextView) convertView.findViewById(R.id.baoliao_item_name)).setText(model.getUserNickName() + "  " + model.getCreateTime());
		((TextView) convertView.findViewById(R.id.baoliao_item_comm)).setText("评论 " + model.getCommentCount());
		// The same view is returned, reused or new, after all fields are filled.
		return convertView;
	}
}
