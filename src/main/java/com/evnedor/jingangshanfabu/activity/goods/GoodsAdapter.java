/*
 * Renders GoodsModel rows with a title, a price and a picture for both the goods home list and the
 * category list. It reads a list it does not own, so the activities refresh it by changing that
 * list and calling notifyDataSetChanged.
 */
package com.evnedor.jingangshanfabu.activity.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.goods.GoodsModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表：图片、名称、价格
 */
public class GoodsAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsModel> list;

	public GoodsAdapter(Context context, List<GoodsModel> list) {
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
		// Ids are positions; click handlers look items up by position instead.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when there is none to reuse. All three fields are rewritten
			// below, so a recycled row never shows stale data.
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_item, null);
		}
		GoodsModel g = list.get(position);
		((TextView) convertView.findViewById(R.id.goods_item_title)).setText(g.getTitle());
		((TextView) convertView.findViewById(R.id.goods_item_price)).setText("￥" + g.getPrice());
		ImageLoader.getInstance().displayImage(g.getPicUrl(), (ImageView) convertView.findViewById(R.id.goods_item_pic));
		return convertView;
	}
}
