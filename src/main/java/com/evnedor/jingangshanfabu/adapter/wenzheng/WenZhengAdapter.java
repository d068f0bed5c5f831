/*
 * Binds question-and-answer entries (问政) to list rows: title, a reply badge, type, replying
 * department, creation time and a comment-count line. The rows go through WenZhengIndexViewHolder,
 * which is created once per inflated row and kept in the view's tag. setList only swaps the list
 * reference, so the rows change only after the caller calls notifyDataSetChanged. The inner
 * ImageAdapter fills a gallery with image URLs and sizes each cell from a width passed to it.
 */
package com.evnedor.jingangshanfabu.adapter.wenzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.wenzheng.WenZhengModel;
import com.evnedor.jingangshanfabu.index.IndexListDataAdapter;
import com.evnedor.jingangshanfabu.view.MyGallery;
import com.evnedor.jingangshanfabu.viewholder.wenzheng.WenZhengIndexViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 问政列表适配器
 */
public class WenZhengAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference rather than copied, so the caller's later changes to this list show up in
	 * the rows on the next redraw.
	 */
	private List<WenZhengModel> list;
	private IndexListDataAdapter.ImageLoadingListenerImpl mImageLoadingListenerImpl;
	private ImageAdapter picAdapter;

	public WenZhengAdapter(Context context, List<WenZhengModel> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<WenZhengModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Checks only the upper bound, so a position past the end returns null instead of
		// throwing.
		return list != null && position < list.size() ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WenZhengIndexViewHolder wzViewHolder;
		// A null convertView means a new row, so the layout is inflated and each view is looked up
		// once. Recycled rows take the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wenzheng_index_list, null);
			wzViewHolder = new WenZhengIndexViewHolder();
			wzViewHolder
					.setTxtTitle((TextView) convertView.findViewById(R.id.txtTitle));
			wzViewHolder.setTxtSubscript((TextView) convertView
					.findViewById(R.id.txtSubscript));
			wzViewHolder.setTxtWenZhengType((TextView) convertView
					.findViewById(R.id.txtWenZhengType));
			wzViewHolder
					.setTxtWenZhengDepartment((TextView) convertView
							.findViewById(R.id.txtWenZhengDepartment));
			wzViewHolder.setTxtTime((TextView) convertView
					.findViewById(R.id.txtTime));
			wzViewHolder.setTxtComments((TextView) convertView
					.findViewById(R.id.txtComments));
			wzViewHolder.setgItem((MyGallery) convertView
					.findViewById(R.id.baoliao_gallery));
			convertView.setTag(wzViewHolder);
		} else {
			wzViewHolder = (WenZhengIndexViewHolder) convertView.getTag();
		}
		// 标题
		wzViewHolder.getTxtTitle().setText(
				list.get(position).getPoliticsTitle());
		// 是否回复
		String isReply = list.get(position).getIsReply();
		// Only the exact string "False" counts as unanswered; any other non-empty value shows the
		// answered badge. A null or empty flag hides the badge.
		if (null != isReply && !isReply.equals("")) {
			if ("False".equals(isReply)) {// 未回复
				wzViewHolder.getTxtSubscript().setText(" ");
				wzViewHolder
						.getTxtSubscript()
						.setBackgroundResource(R.drawable.wenzheng_isreplay_no);
				// The no-reply background is set but the view is then hidden, so in effect only
				// answered entries show a badge.
				wzViewHolder.getTxtSubscript().setVisibility(View.GONE);
			} else {
				wzViewHolder.getTxtSubscript().setText(" ");
				wzViewHolder.getTxtSubscript().setBackgroundResource(
						R.drawable.wenzheng_isreplay_yes);
				wzViewHolder.getTxtSubscript().setVisibility(View.VISIBLE);
			}
		} else {
			wzViewHolder.getTxtSubscript().setVisibility(View.GONE);
		}
		// 问政类型
		wzViewHolder.getTxtWenZhengType().setText(
				list.get(position).getPoliticsTypeCombine());// 问政类型
		wzViewHolder.getTxtWenZhengDepartment().setText(
				list.get(position).getReplyDepartment());// 回复部门

		// 时间
		wzViewHolder.getTxtTime().setText(list.get(position).getCreateTime());
		// 评论数
		String commentCount = list.get(position).getCommentCount();
		// The count is a string, so both "" and "0" are treated as no interaction. For example,
		// "5" becomes "5条网友互动".
		if (!commentCount.equals("") && !commentCount.equals("0")) {
			wzViewHolder.getTxtComments().setText(
					list.get(position).getCommentCount() + "条网友互动");
		} else {
			// The text is cleared explicitly so that a recycled row does not keep the previous
			// item's count.
			wzViewHolder.getTxtComments().setText("");
		}

		WenZhengModel model = list.get(position);
		return convertView;
	}

	/**
	 * 加载爆料照片
	 */
	class ImageAdapter extends BaseAdapter {
		private Context context;
		private List<String> list;
		private int width = 0;

		/**
		 * The raw List is expected to hold image URL strings, because getView passes each element
		 * to the image loader. w is the base width used for cell sizing.
		 */
		public ImageAdapter(Context c, List list, int w) {
			context = c;
			this.list = list;
			this.width = w;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			BaoLiaoGalleryHolder baoLiaoGalleryHolder = null;
			// A recycled view without a tag is treated like a new one, so the holder cast below
			// never receives null.
			if (converView == null || converView.getTag() == null) {
				baoLiaoGalleryHolder = new BaoLiaoGalleryHolder();
				converView = LayoutInflater.from(context).inflate(
						R.layout.baoliao_gallery_item, null);
				baoLiaoGalleryHolder.baoliao_gallery_item_img = (ImageView) converView
						.findViewById(R.id.baoliao_gallery_item_img);
				baoLiaoGalleryHolder.baoliao_gallery_item_flag = (ImageView) converView
						.findViewById(R.id.baoliao_gallery_item_flag);
				// The cell is about a third of the width, less margins. For example, w = 720 gives
				// a width of (720-44)/3-1 = 224 and a height of (int)(((720-60)/3-1)*0.8) =
				// (int)(219*0.8) = 175.
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						(width - 44) / 3 - 1, (int) (((width - 60) / 3 - 1) * 0.8));
				baoLiaoGalleryHolder.baoliao_gallery_item_img
						.setLayoutParams(para);
				converView.setTag(baoLiaoGalleryHolder);
			} else {
				baoLiaoGalleryHolder = (BaoLiaoGalleryHolder) converView
						.getTag();
			}
			// This call has no options, so caching and placeholders follow the loader's global
			// defaults.
			ImageLoader.getInstance().displayImage(list.get(position),
					baoLiaoGalleryHolder.baoliao_gallery_item_img);
			return converView;
		}
	}

	/**
	 * Holds the cell's two image views. The flag view is looked up but never given content here.
	 */
	class BaoLiaoGalleryHolder {
		ImageView baoliao_gallery_item_img, baoliao_gallery_item_flag;
	}
}
