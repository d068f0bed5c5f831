/*
 * Binds home-list entries to rows showing a title, a kind label with the creation time, and either
 * a strip of images or one single image. Images load through the shared ImageLoader instance, and
 * wifiFlag together with SettingActivity.NETSTATE decides whether any image shows at all. Rows are
 * recycled, so each call resets both image areas before filling them.
 */
package com.evnedor.jingangshanfabu.index;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.setting.SettingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 首页列表：每行标题、类别和时间，图集行显示多张图片，其余行一张图片（专题、活动用横幅图）
 */
public class IndexListDataAdapter extends BaseAdapter {
	/**
	 * Kind labels indexed by ModuleID minus one: ModuleID "3" gives KINDS[2], "视频".
	 */
	private static final String[] KINDS = { "新闻", "商品", "视频", "活动", "爆料" };
	private Context context;
	private List<IndexListModel> list;
	/** "1"：仅WiFi下显示图片 */
	private String wifiFlag;

	public IndexListDataAdapter(Context context, List<IndexListModel> list, FragmentManager fm, String wifiFlag) {
		this.context = context;
		this.list = list;
		this.wifiFlag = wifiFlag;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.index_list_item, parent, false);
		}
		IndexListModel m = list.get(position);
		((TextView) convertView.findViewById(R.id.txtTitle)).setText(m.getAppIndexTitle());
		// When LinkTo is "4" the row is labelled "专题" and ModuleID is never parsed. Otherwise
		// ModuleID must be "1" to "5", since anything else throws.
		String kind = "4".equals(m.getLinkTo()) ? "专题" : KINDS[Integer.parseInt(m.getModuleID()) - 1];
		((TextView) convertView.findViewById(R.id.txtInfo)).setText(kind + "  " + m.getCreateTime());
		ImageView pic = (ImageView) convertView.findViewById(R.id.imgPic);
		LinearLayout pics = (LinearLayout) convertView.findViewById(R.id.llPics);
		// Images show unless wifiFlag is "1" and NETSTATE is not "1".
		boolean show = !"1".equals(wifiFlag) || "1".equals(SettingActivity.NETSTATE);
		// Only entries with ResourceFlag "1" and a non-empty Pictures value get the strip; for
		// example, "a.jpg,b.jpg" splits into two URLs.
		String[] urls = "1".equals(m.getResourceFlag()) && m.getPictures().length() > 0 ? m.getPictures().split(",") : new String[0];
		pics.setVisibility(show && urls.length > 0 ? View.VISIBLE : View.GONE);
		// Every child is cleared first, so a recycled row keeps no old picture. Children past the
		// URL count stay empty, and URLs past the child count are not shown.
		for (int i = 0; i < pics.getChildCount(); i++) {
			ImageView v = (ImageView) pics.getChildAt(i);
			v.setImageDrawable(null);
			if (show && i < urls.length) {
				ImageLoader.getInstance().displayImage(urls[i], v);
			}
		}
		// Prefers the banner, then the small picture, then PicUrl; all three must be non-null.
		String url = m.getBannerPicUrl().length() > 0 ? m.getBannerPicUrl()
				: m.getSmallPicUrl().length() > 0 ? m.getSmallPicUrl() : m.getPicUrl();
		// The single image appears only when the strip has no URLs, so a row never shows both.
		pic.setVisibility(show && urls.length == 0 && url.length() > 0 ? View.VISIBLE : View.GONE);
		if (pic.getVisibility() == View.VISIBLE) {
			ImageLoader.getInstance().displayImage(url, pic);
		}
		return convertView;
	}

	public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {
	}
}
