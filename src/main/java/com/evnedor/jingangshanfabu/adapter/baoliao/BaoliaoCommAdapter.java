/*
 * Comment list where each row is a list: element 0 is the top comment and the rest are its
 * replies. getView fills the avatar, name, time, content and like count, then adds reply lines. A
 * row shows two replies unless its position is in opened, in which case it shows all. The like,
 * reply and more buttons change nothing themselves; each sends a Message through messenger for the
 * screen's Handler to act on. A row shows its full replies only when getView runs again after
 * "more" was tapped.
 */
package com.evnedor.jingangshanfabu.adapter.baoliao;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row per top comment with its replies (the first two, all after "更多回复"). Like, reply and
 * more-replies go to the screen's Handler as what 0 (obj = the count view), 100 ("pid") and 200
 * (obj = the position).
 */
public class BaoliaoCommAdapter extends BaseAdapter {
	private Context context;
	private List<List<BaoLiaoCommModel>> list;
	private Messenger messenger;
	/**
	 * Holds row positions, not comment IDs, so inserting or reordering rows changes which row
	 * shows all its replies.
	 */
	private Set<Integer> opened = new HashSet<Integer>();
	/**
	 * The default avatar is shown while loading, for an empty URL and on failure, so reused rows
	 * never keep another user's picture.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.showImageOnLoading(R.drawable.user_headimg).showImageForEmptyUri(R.drawable.user_headimg)
			.showImageOnFail(R.drawable.user_headimg).build();

	public BaoliaoCommAdapter(Context context, List<List<BaoLiaoCommModel>> list, Messenger messenger) {
		this.context = context;
		this.list = list;
		this.messenger = messenger;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.baoliao_comm_item, parent, false);
		List<BaoLiaoCommModel> comms = list.get(position);
		// Every inner list must contain at least the top comment.
		final BaoLiaoCommModel comm = comms.get(0);
		ImageLoader.getInstance().displayImage(comm.getUserIcon(), (ImageView) convertView.findViewById(R.id.comm_head), options);
		((TextView) convertView.findViewById(R.id.comm_name)).setText(name(comm));
		((TextView) convertView.findViewById(R.id.comm_time)).setText(comm.getCommentTime());
		((TextView) convertView.findViewById(R.id.comm_content)).setText(comm.getCommentContent());
		final TextView ding = (TextView) convertView.findViewById(R.id.comm_ding);
		// The like count is shown exactly as the server text.
		ding.setText(comm.getGetGoodPoint());
		convertView.findViewById(R.id.comm_zan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The count view itself travels in obj, so the handler can update the number in
				// that row.
				send(Message.obtain(null, 0, ding));
			}
		});
		convertView.findViewById(R.id.comm_reply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// what 100 carries the top comment's ID under "pid" as the parent for a reply.
				Message msg = Message.obtain(null, 100);
				Bundle b = new Bundle();
				b.putString("pid", comm.getID());
				msg.setData(b);
				send(msg);
			}
		});
		LinearLayout replies = (LinearLayout) convertView.findViewById(R.id.comm_replies);
		// Reused rows still hold the previous row's reply views, so they are cleared before
		// rebuilding.
		replies.removeAllViews();
		// With 5 comments and the row closed, min(5, 3) = 3, so replies 1 and 2 show and the
		// button reads 更多回复(2). Opened, shown = 5 and the button hides.
		int shown = opened.contains(position) ? comms.size() : Math.min(comms.size(), 3);
		for (int i = 1; i < shown; i++) {
			TextView tv = new TextView(context);
			tv.setText(name(comms.get(i)) + "：" + comms.get(i).getCommentContent());
			replies.addView(tv);
		}
		// The reply box shows only when at least one reply line was added.
		replies.setVisibility(shown > 1 ? View.VISIBLE : View.GONE);
		TextView more = (TextView) convertView.findViewById(R.id.comm_more);
		more.setVisibility(shown < comms.size() ? View.VISIBLE : View.GONE);
		more.setText("更多回复(" + (comms.size() - shown) + ")");
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position is recorded before the message goes out, so a redraw prompted by it
				// already finds the row marked open.
				opened.add(position);
				send(Message.obtain(null, 200, position));
			}
		});
		return convertView;
	}

	private String name(BaoLiaoCommModel comm) {
		// An empty nickname shows as 网友.
		return comm.getUserNickName().length() > 0 ? comm.getUserNickName() : "网友";
	}

	/**
	 * A failed send is only logged; the tap then has no effect.
	 */
	private void send(Message msg) {
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
