/*
 * Shows the progress of each of the user's submitted questions as a row: a title, a line with the
 * area name and reply time, and four stage labels. The labels' top icons and text colours show how
 * far the question has gone. The progress string is passed to the row holder's setState, which
 * styles the labels cumulatively for the codes "1" to "4". Any other code leaves the labels as
 * they were last set, which on a recycled row means the previous item's styling. Each holder loads
 * its stage drawables once when it is built and reuses them on every bind.
 */
package com.evnedor.jingangshanfabu.adapter.wenzheng;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.wenzheng.MyWenzhengModel;
import com.evnedor.jingangshanfabu.index.IndexListDataAdapter;

import java.util.List;

/**
 * 问政进度列表适配器
 */
public class WenZhengProgressAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference. setList swaps it without notifying, so the caller triggers the redraw.
	 */
	private List<MyWenzhengModel> list;
	private IndexListDataAdapter.ImageLoadingListenerImpl mImageLoadingListenerImpl;

	public WenZhengProgressAdapter(Context context, List<MyWenzhengModel> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<MyWenzhengModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Only the upper bound is checked. A position past the end yields null.
		return list != null && position < list.size() ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHodler wzViewHolder;
		// The holder, and with it the stage drawables, is created only when a row is inflated.
		// Recycled rows reuse both.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_question_progress_item, null);
			wzViewHolder = new MyHodler();
			wzViewHolder.txtContentAskTime = (TextView) convertView
					.findViewById(R.id.txtContentAskTime);
			
			wzViewHolder.txtContentTitle = (TextView) convertView
					.findViewById(R.id.txtContentTitle);
			wzViewHolder
					.setTxtState1((TextView) convertView
							.findViewById(R.id.txtState1));
			wzViewHolder
					.setTxtState2((TextView) convertView
							.findViewById(R.id.txtState2));
			wzViewHolder
					.setTxtState3((TextView) convertView
							.findViewById(R.id.txtState3));
			wzViewHolder
					.setTxtState4((TextView) convertView
							.findViewById(R.id.txtState4));
			convertView.setTag(wzViewHolder);
		} else {
			wzViewHolder = (MyHodler) convertView.getTag();
		}
		wzViewHolder.txtContentTitle.setText(
						list.get(position).getPoliticsTitle());
		// Composes a single line such as "对 X 提问     T" from the area name X and the reply time T.
		// A null part shows as the text "null".
		wzViewHolder.txtContentAskTime.setText("对 "+list.get(position).getPoliticsAreaName()+" 提问     "+list.get(position).getReplyTime());
		// 状态
		String state = list.get(position).getProgress();
		// setState styles the stage labels at once, so it must run after the holder's TextViews
		// are set above.
		wzViewHolder.setState(state);
		return convertView;
	}

	/**
	 * As a non-static inner class, the holder reaches the adapter's context to load its drawables.
	 * The field initializer for topDrawable1 runs before the constructor body, which is why the
	 * constructor can already call setBounds on it.
	 */
	private class MyHodler {
		private Drawable topDrawable1 = context.getResources().getDrawable(R.drawable.dt_standard_noprogress);
		private Drawable topDrawable2;
		private Drawable topDrawable3;
		public MyHodler(){
			// Bounds must be set because setCompoundDrawables draws with the drawable's own
			// bounds. Without them the icons would have zero size.
			topDrawable1.setBounds(0, 0, topDrawable1.getMinimumWidth(), topDrawable1.getMinimumHeight());  
			topDrawable2 = context.getResources().getDrawable(R.drawable.dt_standard_progress);
			topDrawable2.setBounds(0, 0, topDrawable2.getMinimumWidth(), topDrawable2.getMinimumHeight());  
			topDrawable3 = context.getResources().getDrawable(R.drawable.dt_standard_noprogress);
			topDrawable3.setBounds(0, 0, topDrawable3.getMinimumWidth(), topDrawable3.getMinimumHeight());  
		}
		private TextView txtState1;
		private TextView txtState2;
		private TextView txtState3;
		private TextView txtState4;
		private TextView txtContentTitle;
		private TextView txtContentAskTime;
		private String state;
		public TextView getTxtState1() {
			return txtState1;
		}
		public void setTxtState1(TextView txtState1) {
			this.txtState1 = txtState1;
		}
		public TextView getTxtState2() {
			return txtState2;
		}
		public void setTxtState2(TextView txtState2) {
			this.txtState2 = txtState2;
		}
		public TextView getTxtState3() {
			return txtState3;
		}
		public void setTxtState3(TextView txtState3) {
			this.txtState3 = txtState3;
		}
		public TextView getTxtState4() {
			return txtState4;
		}
		public void setTxtState4(TextView txtState4) {
			this.txtState4 = txtState4;
		}
		public String getState() {
			return state;
		}
		/**
		 * Each code marks the stages up to and including its number with the colour #F25555 and
		 * the rest with #989898. Stages before the current one get the progress icon, and the
		 * current and later ones get the no-progress icon. For example, "3" gives labels 1 to 3 in
		 * #F25555 and label 4 in #989898, with progress icons on 1 and 2 and the no-progress icon
		 * on 3. txtState4 only ever receives a colour here, never an icon.
		 */
		public void setState(String state) {
			this.state = state;
			if("1".equals(state)){
				//待审核
				getTxtState1().setCompoundDrawables(null, topDrawable1, null, null);
				getTxtState2().setCompoundDrawables(null, topDrawable3, null, null);
				getTxtState3().setCompoundDrawables(null, topDrawable3, null, null);
				getTxtState1().setTextColor(Color.parseColor("#F25555"));
				getTxtState2().setTextColor(Color.parseColor("#989898"));
				getTxtState3().setTextColor(Color.parseColor("#989898"));
				getTxtState4().setTextColor(Color.parseColor("#989898"));
			}else if("2".equals(state)){
				//待受理
				getTxtState1().setCompoundDrawables(null, topDrawable2, null, null);
				getTxtState2().setCompoundDrawables(null, topDrawable1, null, null);
				getTxtState3().setCompoundDrawables(null, topDrawable3, null, null);
				getTxtState1().setTextColor(Color.parseColor("#F25555"));
				getTxtState2().setTextColor(Color.parseColor("#F25555"));
				getTxtState3().setTextColor(Color.parseColor("#989898"));
				getTxtState4().setTextColor(Color.parseColor("#989898"));
			}else if("3".equals(state)){
				//待回复
				getTxtState1().setCompoundDrawables(null, topDrawable2, null, null);
				getTxtState2().setCompoundDrawables(null, topDrawable2, null, null);
				getTxtState3().setCompoundDrawables(null, topDrawable1, null, null);
				getTxtState1().setTextColor(Color.parseColor("#F25555"));
				getTxtState2().setTextColor(Color.parseColor("#F25555"));
				getTxtState3().setTextColor(Color.parseColor("#F25555"));
				getTxtState4().setTextColor(Color.parseColor("#989898"));
			}else if("4".equals(state)){
				//已完成
				getTxtState1().setCompoundDrawables(null, topDrawable2, null, null);
				getTxtState2().setCompoundDrawables(null, topDrawable2, null, null);
				getTxtState3().setCompoundDrawables(null, topDrawable2, null, null);
				getTxtState1().setTextColor(Color.parseColor("#F25555"));
				getTxtState2().setTextColor(Color.parseColor("#F25555"));
				getTxtState3().setTextColor(Color.parseColor("#F25555"));
				getTxtState4().setTextColor(Color.parseColor("#F25555"));
			}
		}
	}
}
