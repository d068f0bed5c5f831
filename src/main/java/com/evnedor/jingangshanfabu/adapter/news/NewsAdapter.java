/*
 * Binds a list of NewsListModel items to list rows and picks one of four row layouts from each
 * item's resource flag string. getView inflates news_item_selected only when no recycled view is
 * offered and caches its children in a viewholder stored as the view's tag. Each branch then shows
 * one layout group and hides the others, so every branch has to set the visibility of all five
 * groups, or a recycled row keeps the previous item's layout. Images load through the shared
 * ImageLoader with one listener, which fades a URI in only on its first completed load.
 * destroyItem and setFragments remove the fragments held in mPageReferenceMap.
 */
package com.evnedor.jingangshanfabu.adapter.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.jingangshanfabu.db.news.NewsPhotoModel;
import com.evnedor.util.DisplayMetricsTool;
import com.evnedor.util.StringOper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	/**
	 * Character budget for the summary text, recomputed for every row in the default branch before
	 * it is used.
	 */
	private int maxEms = 0;
	private List<NewsListModel> list;
	private Context context;
	private ImageLoadingListenerImpl mImageLoadingListenerImpl;
	private FragmentManager fm;
	/**
	 * Maps a position to its Fragment; destroyItem and setFragments remove entries from it.
	 */
	private HashMap<Integer, Fragment> mPageReferenceMap;
	WindowManager windowManager;
	private int screen_heigth;
	private int screen_width;

	public NewsAdapter(Context context, List<NewsListModel> list,
			FragmentManager fm) {
		super();
		this.context = context;
		this.list = list;
		mImageLoadingListenerImpl = new ImageLoadingListenerImpl();
		this.fm = fm;
		mPageReferenceMap = new HashMap<Integer, Fragment>();
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The size is read once here, so the three-photo sizing keeps using the display size the
		// adapter was built with.
		Display display = windowManager.getDefaultDisplay();
		screen_heigth = display.getHeight();
		screen_width = display.getWidth();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id follows the slot, not the item, when the list changes.
		return position;
	}

	/**
	 * Removes the fragment through its own FragmentManager, not fm, and then drops the map entry
	 * for the autoboxed position key. commitAllowingStateLoss lets the removal commit even after
	 * the host has saved its state, at the cost of that removal possibly not being restored.
	 */
	public void destroyItem(View container, int position,
			Object fragCurrent) {

		FragmentTransaction transaction = (((Fragment) fragCurrent)
				.getFragmentManager()).beginTransaction();
		if (transaction != null) {
			transaction.remove((Fragment) fragCurrent);

			transaction.commitAllowingStateLoss();
		}
		if (mPageReferenceMap != null
				&& mPageReferenceMap.containsKey(position)) {

			mPageReferenceMap.remove(position);
		}

	}

	/**
	 * Removes the fragments stored under keys 0 to size-1 in one transaction and then runs pending
	 * transactions, so they are gone when this returns.
	 */
	public void setFragments() {
		FragmentTransaction trans = null;
		// A transaction is begun only when the map has entries; with an empty map the loop below
		// does not run, so trans staying null is not dereferenced.
		if (mPageReferenceMap != null && mPageReferenceMap.size() > 0) {
			trans = fm.beginTransaction();

		}
		for (int i = 0; i < mPageReferenceMap.size(); i++) {

			Fragment fg = mPageReferenceMap.get(i);
			if (fg != null) {
				trans.remove(fg);
			}

		}
		if (trans != null) {
			trans.commitAllowingStateLoss();
		}
		// Forces the commit above, and any other pending transactions on fm, to run synchronously
		// now instead of on a later main-thread pass.
		fm.executePendingTransactions();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder holder;
		if (convertView == null) {
			holder = new viewholder();
			// Inflating with a null parent means the root element's layout_* attributes from the
			// XML are not applied to the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_item_selected, null);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.lv_Item_Img);
			holder.news_type = (TextView) convertView
					.findViewById(R.id.img_newtype);
			holder.text_titlt = (TextView) convertView
					.findViewById(R.id.lv_Item_Title);
			holder.play = (ImageView) convertView.findViewById(R.id.img_play);
			holder.layout = (FrameLayout) convertView.findViewById(R.id.fra);
			holder.text_content = (TextView) convertView
					.findViewById(R.id.lv_Item_Summary);
			holder.tx_pinlun = (TextView) convertView
					.findViewById(R.id.tx_pinlun);
			holder.lvItem_layout2 = (LinearLayout) convertView
					.findViewById(R.id.lvItem_layout2);
			holder.lvItem_layout = (RelativeLayout) convertView
					.findViewById(R.id.lvItem_layout);
			holder.photo_linear_id = (LinearLayout) convertView
					.findViewById(R.id.photo_linear_id);

			holder.lv_Item_Title2 = (TextView) convertView
					.findViewById(R.id.lv_Item_Title2);
			holder.image_count = (TextView) convertView
					.findViewById(R.id.image_count);
			holder.new_list_image1 = (ImageView) convertView
					.findViewById(R.id.new_list_image1);
			holder.new_list_image2 = (ImageView) convertView
					.findViewById(R.id.new_list_image2);
			holder.new_list_image3 = (ImageView) convertView
					.findViewById(R.id.new_list_image3);
			holder.tuji_comment = (TextView) convertView
					.findViewById(R.id.img_newtype1);
			holder.frame_id = (FrameLayout) convertView
					.findViewById(R.id.frame_id);
			holder.news_tuji_rela = (RelativeLayout) convertView
					.findViewById(R.id.news_tuji_rela);
			holder.frameLayoutid = (FrameLayout) convertView
					.findViewById(R.id.frameLayoutid);
			holder.photo_img = (ImageView) convertView
					.findViewById(R.id.photo_img);
			holder.photo_title = (TextView) convertView
					.findViewById(R.id.photo_title);
			holder.line = convertView.findViewById(R.id.line);
			holder.photo_one_id = (LinearLayout)convertView.findViewById(R.id.photo_one_id);
			holder.photo_one_img = (ImageView)convertView.findViewById(R.id.photo_one_img);
			convertView.setTag(holder);
		} else {
			holder = (viewholder) convertView.getTag();
		}
		String imageurl = list.get(position).getSmallPicUrl();
		String content = list.get(position).getSummary();
		String title = list.get(position).getTitle();
		String type = list.get(position).getResourceFlag();

		// Flag "1" is the three-photo row; it shows lvItem_layout2 and the separator line and
		// hides the other groups.
		if ("1".equals(type)) {
			holder.lvItem_layout2.setVisibility(View.VISIBLE);
			holder.lvItem_layout.setVisibility(View.GONE);
			holder.photo_linear_id.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
			holder.photo_one_id.setVisibility(View.GONE);
			holder.lv_Item_Title2.setText(title);
			NewsPhotoModel[] photos = list.get(position).getPhotos();
			// Each photo gets a third of the screen width less 58 px, with its height set by the
			// 1.357142 ratio. For a width of 1080: d = 1022/3 ≈ 340.67 and h ≈ 251.0, which
			// truncate to 340 by 251 px.
			double d = ((screen_width-58)/3.0);
			double h = d / 1.357142;
			
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					(int) d, (int) h);
			params1.leftMargin = 13;
			params1.width = (int) d;
			params1.height = (int) h;
			holder.new_list_image1.setLayoutParams(params1);
			
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					(int) d, (int) h);
			params2.leftMargin = 13 + (int) d + 14;
			params2.width = (int) d;
			params2.height = (int) h;
			holder.new_list_image2.setLayoutParams(params2);
			
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
					(int) d, (int) h);
			// With d = 340 the left margins are 13, 367 and 720, so the gaps are 13, 14 and then
			// 13 px, and the third image ends at 1060.
			params3.leftMargin = (int) d*2 + 13 + 14 + 13;
			params3.width = (int) d;
			params3.height = (int) h;
			holder.new_list_image3.setLayoutParams(params3);
			
			// With a null photos array, none of the three images and neither count text is
			// touched, so those views keep whatever state the recycled row had.
			if (photos != null) {
				if (photos.length > 0) {
					if (photos[0] != null) {
						String imageurl0 = photos[0].getPhotoUrl();
						ImageLoader.getInstance().displayImage(imageurl0,
								holder.new_list_image1,
								mImageLoadingListenerImpl);
					}

				}
				if (photos.length > 1) {
					if (photos[1] != null) {
						String imageurl1 = photos[1].getPhotoUrl();
						ImageLoader.getInstance().displayImage(imageurl1,
								holder.new_list_image2,
								mImageLoadingListenerImpl);

					}
				}
				if (photos.length > 2) {
					if (photos[2] != null) {
						String imageurl2 = photos[2].getPhotoUrl();
						ImageLoader.getInstance().displayImage(imageurl2,
								holder.new_list_image3,
								mImageLoadingListenerImpl);

					}
				}
				// Zero photos hide all three slots, one shows only the first, two show the first
				// two, and three or more show all three; slots past the third are never used.
				if (photos.length < 3) {
					if (photos.length <= 1) {
						holder.new_list_image1.setVisibility(photos.length == 1 ? View.VISIBLE : View.GONE);
						holder.new_list_image2.setVisibility(View.GONE);
						holder.new_list_image3.setVisibility(View.GONE);
					}
					if (photos.length == 2) {
						holder.new_list_image1.setVisibility(View.VISIBLE);
						holder.new_list_image2.setVisibility(View.VISIBLE);
						holder.new_list_image3.setVisibility(View.GONE);
					}

				} else {
					holder.new_list_image1.setVisibility(View.VISIBLE);
					holder.new_list_image2.setVisibility(View.VISIBLE);
					holder.new_list_image3.setVisibility(View.VISIBLE);
				}

				// An empty count string leaves the text as it was, and "0" hides the view; any
				// other value, including an empty one, makes it visible.
				String numsum = list.get(position).getRPNum();
				if (!"".equals(numsum)) {
					holder.image_count.setText(numsum + "\u56fe     ");
				}
				if ("0".equals(numsum)) {
					holder.image_count.setVisibility(View.GONE);
				} else {
					holder.image_count.setVisibility(View.VISIBLE);
				}

			}

			// A count of "0" blanks the label instead of hiding it; any other value, even a
			// non-numeric one, is shown with the suffix appended.
			if ("0".equals(list.get(position).getCommentNum())) {
				holder.tuji_comment.setText("");
			} else {
				holder.tuji_comment.setText(list.get(position).getCommentNum()
						+ "\u8bc4");
			}
		}else if("10".equals(type)){
			// Flag "10" shows only the single large photo with its title and hides the separator.
			holder.lvItem_layout2.setVisibility(View.GONE);
			holder.lvItem_layout.setVisibility(View.GONE);
			holder.photo_linear_id.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
			holder.photo_one_id.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(list.get(position).getSmallPicUrl(),
					holder.photo_img, mImageLoadingListenerImpl);
			holder.photo_title.setText(list.get(position).getTitle());
		}
		else if("11".equals(type)){
			// Flag "11" shows only the single image, with no title and no separator.
			holder.lvItem_layout2.setVisibility(View.GONE);
			holder.lvItem_layout.setVisibility(View.GONE);
			holder.photo_linear_id.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			holder.photo_one_id.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).getSmallPicUrl(),
					holder.photo_one_img, mImageLoadingListenerImpl);
		}
		else{
			// Every other flag, including unlisted ones, uses the text row with an optional type
			// tag, thumbnail and comment count.
			holder.lvItem_layout2.setVisibility(View.GONE);
			holder.lvItem_layout.setVisibility(View.VISIBLE);
			holder.photo_linear_id.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
			holder.photo_one_id.setVisibility(View.GONE);
			// Only flag "0" hides the tag. Any other value shows it, and for values outside 2 to 9
			// the tag's text and colours are not set here.
			if("0".equals(type)){
				holder.news_type.setVisibility(View.GONE);
			}else{
				holder.news_type.setVisibility(View.VISIBLE);
			}
			
			// setTextSize with a plain float uses scaled pixels (sp), so the tag follows the
			// user's font scale.
			holder.news_type.setTextSize(12);
			// 专题
			if ("2".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_zhuangti);
				holder.news_type.setText("\u4e13\u9898");
				holder.news_type.setTextColor(Color.parseColor("#f7781a"));
				holder.play.setVisibility(View.GONE);
			}
			// 视频
			else if ("3".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_shiping);
				holder.news_type.setText("\u89c6\u9891");
				holder.news_type.setTextColor(Color.parseColor("#007d0f"));
				holder.play.setVisibility(View.VISIBLE);
			}
			// 推广
			else if ("4".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_tuiguang);
				holder.news_type.setText("\u63a8\u5e7f");
				holder.news_type.setTextColor(Color.parseColor("#5771f2"));
				holder.play.setVisibility(View.GONE);
			}
			// 直播
			else if ("5".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_zhibo);
				holder.news_type.setText("\u76f4\u64ad");
				holder.news_type.setTextColor(Color.parseColor("#fd595a"));
				holder.play.setVisibility(View.GONE);
			}
			// 本地
			else if ("6".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_bendi);
				holder.news_type.setText("\u672c\u5730");
				holder.news_type.setTextColor(Color.parseColor("#20aacc"));
				holder.play.setVisibility(View.GONE);
			}
			// 热点
			else if ("7".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_redian);
				holder.news_type.setText("\u70ed\u70b9");
				holder.news_type.setTextColor(Color.parseColor("#bd0413"));
				holder.play.setVisibility(View.GONE);
			}
			// 独家
			else if ("8".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_dujia);
				holder.news_type.setText("\u72ec\u5bb6");
				holder.news_type.setTextColor(Color.parseColor("#2b61c0"));
				holder.play.setVisibility(View.GONE);
			}
			// 问卷
			else if ("9".equals(type)) {
				holder.news_type.setBackgroundResource(R.drawable.news_wenjuan);
				holder.news_type.setText("\u95ee\u5377");
				holder.news_type.setTextColor(Color.parseColor("#b09a08"));
				holder.play.setVisibility(View.GONE);
			}
			else{
				holder.play.setVisibility(View.GONE);
			}
			
			// Counts from 10000 show in units of 10000 and counts above 1000 in units of 1000,
			// cut by integer division. So 25300 shows 2, 1500 shows 1, exactly 10000 shows 1, and
			// exactly 1000 shows as is. A non-numeric count throws here, and the text is cleared.
			try {
				int cnum = Integer.parseInt(list.get(position).getCommentNum());
				if(cnum>=10000){
					holder.tx_pinlun.setText(cnum/10000+"\u4e07\u8bc4");
				}else if (cnum > 1000) {
					holder.tx_pinlun.setText(cnum/1000+"\u5343\u8bc4");
				} else {
					holder.tx_pinlun.setText(list.get(position)
							.getCommentNum() + "\u8bc4");
				}
			} catch (Exception e) {
				holder.tx_pinlun.setText("");
			}
			
			// This runs after the text is set, so a count that failed to parse stays visible with
			// empty text, while "0" is hidden.
			if ("0".equals(list.get(position).getCommentNum())) {
				holder.tx_pinlun.setVisibility(View.GONE);
			} else {
				holder.tx_pinlun.setVisibility(View.VISIBLE);
			}
		
			
			// 去空格
			content = content.replaceAll(" ", "");

			// 设置图片字数
			int otherWidth = 0;

			// 有图片
			if (imageurl != null && imageurl.trim().length() > 0) {
				// The load starts here even for URLs that the extension check below then hides.
				holder.layout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imageurl,
						holder.imageview, mImageLoadingListenerImpl);

			}
			 
			// This extension check decides the final visibility and overrides the step above. A null
			// URL, or one not ending in .jpg, .png or .gif, hides the image frame.
			if(imageurl == null || !imageurl.endsWith(".jpg")&&!imageurl.endsWith(".png")&&!imageurl.endsWith(".gif")){
				    holder.layout.setVisibility(View.GONE);
			}else{
				 holder.layout.setVisibility(View.VISIBLE);
			}
				 
			
			 // width taken by the image, type tag and comment count, used to fit the summary text
			 boolean showPhotoText = holder.layout.getVisibility() == View.GONE;
			   // With the image frame hidden, the reserved width is 1, 56 or 76 dp, against 1, 156
			   // or 180 dp with it shown. Which value applies depends on whether none, one or both
			   // of the tag and count are shown.
			   if (showPhotoText)
			    {
			      if (holder.news_type.getVisibility() == View.GONE && holder.tx_pinlun.getVisibility() == View.GONE)
			        otherWidth = DisplayMetricsTool.dip2px(context, 1.0F);
			      else if (holder.news_type.getVisibility() == View.VISIBLE && holder.tx_pinlun.getVisibility() == View.VISIBLE)
			        otherWidth = DisplayMetricsTool.dip2px(context, 76.0F);
			      else if ((holder.news_type.getVisibility() == View.VISIBLE && holder.tx_pinlun.getVisibility() == View.GONE) || (holder.news_type.getVisibility() == View.GONE && holder.tx_pinlun.getVisibility() == View.VISIBLE))
			        otherWidth = DisplayMetricsTool.dip2px(context, 56.0F);
			    }
			    else if (holder.news_type.getVisibility() == View.GONE && holder.tx_pinlun.getVisibility() == View.GONE)
			      otherWidth = DisplayMetricsTool.dip2px(context, 1.0F);
			    else if (holder.news_type.getVisibility() == View.VISIBLE && holder.tx_pinlun.getVisibility() == View.VISIBLE)
			      otherWidth = DisplayMetricsTool.dip2px(context, 180.0F);
			    else if ((holder.news_type.getVisibility() == View.VISIBLE && holder.tx_pinlun.getVisibility() == View.GONE) || (holder.news_type.getVisibility() == View.GONE && holder.tx_pinlun.getVisibility() == View.VISIBLE)) {
			      otherWidth = DisplayMetricsTool.dip2px(context, 156.0F);
			    }
			    // Worked trace with the helpers returning width 1080, otherWidth 228 and textSize
			    // 21: maxEms = (1080 - 228) / 21 = 40 by integer division.
			    int width = DisplayMetricsTool.getWidth(context);
			    int textSize = DisplayMetricsTool.sp2px(context, 7.0F);
			    
			    maxEms = ((width - otherWidth) / textSize);
			    // The summary is cut to maxEms characters by StringOper before it is shown.
			    holder.text_content.setText(StringOper.CutStringWithDot(maxEms, content));
			// Spaces were already stripped from content, so trim only has other whitespace left to
			// remove. An empty summary lets the title take two lines instead of one.
			if ("".equals(content.trim())) {
				holder.text_titlt.setMaxLines(2);
			} else {
				holder.text_titlt.setMaxLines(1);
			}
			holder.text_titlt.setText(title);
		}
		return convertView;

	}

	/**
	 * One instance per inflated row, attached as the row view's tag so that recycled rows skip the
	 * findViewById lookups.
	 */
	class viewholder {
		private ImageView imageview;
		private TextView news_type;
		private TextView text_titlt;
		private TextView tx_pinlun;
		private ImageView play;
		private TextView text_content;
		private RelativeLayout lvItem_layout;
		private LinearLayout lvItem_layout2;
		private LinearLayout photo_linear_id;
		private FrameLayout layout;
		private FrameLayout frame_id;
		private TextView lv_Item_Title2;
		private TextView image_count;
		private TextView tuji_comment;
		private ImageView new_list_image1;
		private ImageView new_list_image2;
		private ImageView new_list_image3;
		private RelativeLayout news_tuji_rela;
		private FrameLayout frameLayoutid;
		private ImageView photo_img, photo_one_img;
		private TextView photo_title;
		/**
		 * Separator view, shown for flag "1" and the default text row and hidden for flags "10"
		 * and "11".
		 */
		private View line;
		private LinearLayout photo_one_id;
	}

	/**
	 * Shared by every load this adapter starts; on a completed load it fades the image in only the
	 * first time its URI finishes.
	 */
	public static class ImageLoadingListenerImpl extends
			SimpleImageLoadingListener {

		/**
		 * The list is static, so a URI faded in once is not faded again in any adapter instance
		 * for the life of the process. It is wrapped with synchronizedList so that each single
		 * call on it is synchronized.
		 */
		public static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				// The cast holds because every displayImage call in this adapter passes an
				// ImageView.
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Plays a 500 ms fade on the view that already shows the loaded bitmap.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
					System.out.println("===> loading " + imageUri);
				}
			}
		}
	}
}
