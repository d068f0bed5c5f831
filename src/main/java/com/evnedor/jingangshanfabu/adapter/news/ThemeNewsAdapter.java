/*
 * Binds a list of NewsListModel items to list rows built from one inflated layout, and picks which
 * sections of that row to show from each item's resource flag string: "1" gets a three-image
 * strip, "10" and "11" get single-photo sections, and every other value gets the text row with an
 * optional thumbnail. getView caches the row's child views in a ViewHolder and starts image loads
 * through the ImageLoader singleton. Each load reports back to one shared listener, which fades in
 * an image only the first time its URI finishes loading. The adapter also keeps a position-keyed
 * fragment map and a FragmentManager, and destroyItem and setFragments remove fragments through
 * transactions.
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

public class ThemeNewsAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Overwritten for each text row in getView before it is used to cut the summary, so it carries
	 * no state between rows.
	 */
	private int maxEms=0;
	/**
	 * Held by reference rather than copied; getCount, getItem and getView all read it, so changes
	 * the caller makes show up on the next redraw.
	 */
	private List<NewsListModel> list;
	/**
	 * One listener instance is passed to every displayImage call this adapter makes.
	 */
	private ImageLoadingListenerImpl mImageLoadingListenerImpl;
	WindowManager windowManager;
	private int screen_heigth;
	private int screen_width;

	/**
	 * The screen size is read once here through the Display's getWidth/getHeight. Only
	 * screen_width is read later, to size the three-image strip.
	 */
	public ThemeNewsAdapter(Context context,List<NewsListModel> list,FragmentManager fragmentManager) {
		super();
		this.context=context;
		this.list=list;
		mImageLoadingListenerImpl=new ImageLoadingListenerImpl();
		fm=fragmentManager;
		mPageReferenceMap = new HashMap<Integer, Fragment>();
		windowManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		 
		screen_heigth=display.getHeight();
		screen_width=display.getWidth();
	}
	/**
	 * The manager that setFragments opens its transaction on. destroyItem does not use it; it goes
	 * through the fragment's own manager.
	 */
	private FragmentManager fm;
	/**
	 * Keys are positions. setFragments looks fragments up by the keys 0 to size-1 only.
	 */
	private HashMap<Integer, Fragment> mPageReferenceMap ;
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
		// The position doubles as the id, so an id only stays tied to an item while the list order
		// does not change.
		return position;
	}
	/**
	 * Removes the fragment through its own manager. commitAllowingStateLoss lets the commit go
	 * ahead even after state has been saved, where a plain commit would throw. The position key is
	 * then dropped from the map so setFragments won't try to remove the fragment again.
	 */
	public void destroyItem(View view, int position, Object object) {
		FragmentTransaction fragmentTransaction=((Fragment) object).getFragmentManager().beginTransaction();  
        if(fragmentTransaction!=null)
        {
        	fragmentTransaction.remove((Fragment) object);  
        	fragmentTransaction.commitAllowingStateLoss();
        }
        if(mPageReferenceMap!=null)
        {
        	if(mPageReferenceMap.containsKey(position))
        	{
        		mPageReferenceMap.remove(position);
        	}
        }
	}
	/**
	 * Removes every mapped fragment in one transaction and then runs it at once. A fragment stored
	 * under a key outside 0..size-1 is skipped. For example, with keys {0, 5} and size 2, only key
	 * 0 is found and key 1 yields null.
	 */
	public void setFragments()
	{
		FragmentTransaction mCurTransaction=null;
		if(mPageReferenceMap!=null)
		{
			if(mPageReferenceMap.size()>0)
			{
				mCurTransaction=fm.beginTransaction();
			}
		}
		for(int i=0;i<mPageReferenceMap.size();i++)
		{
					Fragment fragment=mPageReferenceMap.get(i);
					if(fragment!=null)
					{
						mCurTransaction.remove(fragment);
					}
			}
		// no transaction is opened when there are no fragments
		if(mCurTransaction!=null)
		{
			mCurTransaction.commitAllowingStateLoss();
		}
		// Forces the committed removals to run synchronously, so the fragments are gone when this
		// method returns instead of on a later main-thread pass.
		fm.executePendingTransactions();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The findViewById lookups run only when a new row is inflated. A recycled row gets the
		// same holder back from its tag.
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.news_item_selected, null);
			holder.imageview=(ImageView) convertView.findViewById(R.id.lv_Item_Img);
			holder.news_type=(TextView) convertView.findViewById(R.id.img_newtype);
			holder.lv_Item_Title=(TextView) convertView.findViewById(R.id.lv_Item_Title);
			holder.play=(ImageView) convertView.findViewById(R.id.img_play);
			holder.layout=(FrameLayout) convertView.findViewById(R.id.fra);
			holder.lv_Item_Content=(TextView) convertView.findViewById(R.id.lv_Item_Summary);
			holder.tx_pinlun=(TextView) convertView.findViewById(R.id.tx_pinlun);
			holder.lvItem_layout2 = (LinearLayout) convertView.findViewById(R.id.lvItem_layout2);
			holder.lvItem_layout = (RelativeLayout) convertView.findViewById(R.id.lvItem_layout);
			holder.lv_Item_Title2=(TextView) convertView.findViewById(R.id.lv_Item_Title2);
			holder.image_count=(TextView) convertView.findViewById(R.id.image_count);
			holder.new_list_image1=(ImageView) convertView.findViewById(R.id.new_list_image1);
			holder.new_list_image2=(ImageView) convertView.findViewById(R.id.new_list_image2);
			holder.new_list_image3=(ImageView) convertView.findViewById(R.id.new_list_image3);
			holder.tuji_comment=(TextView) convertView.findViewById(R.id.img_newtype1);
			holder.frame_id=(FrameLayout) convertView.findViewById(R.id.frame_id);
			holder.news_tuji_rela=(RelativeLayout) convertView.findViewById(R.id.news_tuji_rela);
			holder.photo_img=(ImageView) convertView.findViewById(R.id.photo_img);
			holder.photo_title=(TextView) convertView.findViewById(R.id.photo_title);
			holder.line = convertView.findViewById(R.id.line);
			
			holder.photo_one_id = (LinearLayout) convertView.findViewById(R.id.photo_one_id);
			holder.photo_one_img = (ImageView) convertView.findViewById(R.id.photo_one_img);
			holder.photo_linear_id = (LinearLayout) convertView.findViewById(R.id.photo_linear_id);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		String imageurl=list.get(position).getSmallPicUrl();
		String content=list.get(position).getSummary();
		
		String title=list.get(position).getTitle();
		String type=list.get(position).getResourceFlag();
		
		// Flag "1": only the multi-image section and its title are shown. Up to three photo URLs
		// from getPhotos are loaded into the fixed image slots.
		if("1".equals(type)){
			
			holder.lvItem_layout2.setVisibility(View.VISIBLE);
			holder.lvItem_layout.setVisibility(View.GONE);
			holder.lv_Item_Title2.setText(title);
			//是集合
			holder.photo_linear_id.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
			
			holder.photo_one_id.setVisibility(View.GONE);
			
			NewsPhotoModel pho[]=list.get(position).getPhotos();
			
			
			// The three images share the width that is left after 58 px is taken off the screen
			// width, and the height follows from the fixed ratio. For a 1080 px screen: w = 1022/3
			// ≈ 340.67 and h ≈ 251.0, cast to 340×251.
			double w =(screen_width-58)/3.0;
			double h = w/1.357142;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)w, (int)h);
			// Left margins put the three slots side by side. At 1080 px they start at 13, at
			// 340+14+13 = 367, and at 340*2+40 = 720. Note that (int)w is cast before the
			// doubling.
			layoutParams.leftMargin = 13;
			layoutParams.width = (int) w;
			layoutParams.height =  (int) h;
			holder.new_list_image1.setLayoutParams(layoutParams);
			
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int)w, (int)h);
			layoutParams2.leftMargin = (int) w + 14 + 13;
			layoutParams2.width = (int) w;
			layoutParams2.height =  (int) h;
			holder.new_list_image2.setLayoutParams(layoutParams2);
			
			RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((int)w, (int)h);
			layoutParams3.leftMargin = (int) w*2 + 40;
			layoutParams3.width = (int) w;
			layoutParams3.height =  (int) h;
			holder.new_list_image3.setLayoutParams(layoutParams3);
			
			// Each slot loads only if its index exists and is non-null. Visibility then depends
			// only on the array length: 0 hides all three, 1 shows the first, 2 shows two, and 3
			// or more shows all three.
			if(pho!=null){
				if (pho.length>0) {
					if(pho[0]!=null){
						String imageurl1=pho[0].getPhotoUrl();
						ImageLoader.getInstance().displayImage(imageurl1, holder.new_list_image1,
								mImageLoadingListenerImpl);
					}
				}
				if (pho.length>1) {
					if(pho[1]!=null){
						String imageurl2=pho[1].getPhotoUrl();
						ImageLoader.getInstance().displayImage(imageurl2, holder.new_list_image2,
								mImageLoadingListenerImpl);
					}
				}if (pho.length>2) {
					if(pho[2]!=null){
						String imageurl3=pho[2].getPhotoUrl();
						ImageLoader.getInstance().displayImage(imageurl3, holder.new_list_image3,
								mImageLoadingListenerImpl);
					}
				}
				if (pho.length>=3) {
					holder.new_list_image1.setVisibility(View.VISIBLE);
					holder.new_list_image2.setVisibility(View.VISIBLE);
					holder.new_list_image3.setVisibility(View.VISIBLE);
				}else{
					if(pho.length<=1){
						holder.new_list_image1.setVisibility(pho.length==1?View.VISIBLE:View.GONE);
						holder.new_list_image2.setVisibility(View.GONE);
						holder.new_list_image3.setVisibility(View.GONE);
					}
					if(pho.length==2){
						holder.new_list_image1.setVisibility(View.VISIBLE);
						holder.new_list_image2.setVisibility(View.VISIBLE);
						holder.new_list_image3.setVisibility(View.GONE);
					}
				}
				// The count label reads, for example, "5图" followed by padding spaces. It is
				// hidden when there are no photos.
				holder.image_count.setText(pho.length+"图     ");
				if("0".equals(pho.length+"")){
					holder.image_count.setVisibility(View.GONE);
				}else{
					holder.image_count.setVisibility(View.VISIBLE);
				}
			}
			
			
			// A comment count of exactly "0" leaves the label empty. Any other value, null
			// included, is shown with the 评 suffix.
			if("0".equals(list.get(position).getCommentNum())){
				holder.tuji_comment.setText("");
			}else{
				holder.tuji_comment.setText(list.get(position).getCommentNum()+"评");
			}
			
		}else if("10".equals(type)||"11".equals(type)){
			// Flag "10" shows the photo_img section with the item's title. Flag "11" shows only
			// photo_one_img, and no title is set for it.
			if("10".equals(type)){
				holder.lvItem_layout2.setVisibility(View.GONE);
				holder.lvItem_layout.setVisibility(View.GONE);
				holder.photo_linear_id.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				
				holder.photo_one_id.setVisibility(View.GONE);
				
				 ImageLoader.getInstance().displayImage(list.get(position).getSmallPicUrl(), holder.photo_img,
						 mImageLoadingListenerImpl);
				 holder.photo_title.setText(list.get(position).getTitle());
			}else if("11".equals(type)) {
				
				holder.lvItem_layout2.setVisibility(View.GONE);
				holder.lvItem_layout.setVisibility(View.GONE);
				holder.photo_linear_id.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
				
				holder.photo_one_id.setVisibility(View.VISIBLE);
				
				ImageLoader.getInstance().displayImage(list.get(position).getSmallPicUrl(), holder.photo_one_img,
						mImageLoadingListenerImpl);
				
			}
		}else{
			holder.lvItem_layout2.setVisibility(View.GONE);				
			holder.lvItem_layout.setVisibility(View.VISIBLE);
			
			holder.photo_linear_id.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
			
			holder.photo_one_id.setVisibility(View.GONE);
			
			// The type label is hidden only for flag "0". Flags "3" to "9" each get their own
			// background, text and color. The play icon is shown only for "3".
			if("0".equals(type)){
				holder.news_type.setVisibility(View.GONE);
			}else{
				holder.news_type.setVisibility(View.VISIBLE);
			}
			
			holder.news_type.setTextSize(12);
			if("3".equals(type)){
				holder.news_type.setBackgroundResource(R.drawable.news_shiping);
				holder.news_type.setText("视频");
				holder.news_type.setTextColor(Color.parseColor("#007d0f"));
				holder.play.setVisibility(View.VISIBLE);
			}
			else if("4".equals(type)){
				holder.news_type.setBackgroundResource(R.drawable.news_tuiguang);
				holder.news_type.setText("推广");
				holder.news_type.setTextColor(Color.parseColor("#5771f2"));
				holder.play.setVisibility(View.GONE);
			}
			else if("5".equals(type)){
				holder.news_type.setBackgroundResource(R.drawable.news_zhibo);
				holder.news_type.setText("直播");
				holder.news_type.setTextColor(Color.parseColor("#fd595a"));
				holder.play.setVisibility(View.GONE);
			}else if("6".equals(type)){
				holder.news_type.setBackgroundResource(R.drawable.news_bendi);
				holder.news_type.setText("本地");
				holder.news_type.setTextColor(Color.parseColor("#20aacc"));
				holder.play.setVisibility(View.GONE);
			}else if("7".equals(type)){
				holder.news_type.setBackgroundResource(R.drawable.news_redian);
				holder.news_type.setText("热点");
				holder.news_type.setTextColor(Color.parseColor("#bd0413"));
				holder.play.setVisibility(View.GONE);
			}else if("8".equals(type)){
				holder.news_type.setBackgroundResource(R.drawable.news_dujia);
				holder.news_type.setText("独家");
				holder.news_type.setTextColor(Color.parseColor("#2b61c0"));
				holder.play.setVisibility(View.GONE);
			}else if("9".equals(type)){
				holder.news_type.setBackgroundResource(R.drawable.news_wenjuan);
				holder.news_type.setText("问卷");
				holder.news_type.setTextColor(Color.parseColor("#f7781a"));
				holder.play.setVisibility(View.GONE);
			}else{
				holder.play.setVisibility(View.GONE);
			}
			
			// A null or non-numeric count makes parseInt throw, and the catch clears the label
			// text. Division truncates: 25000 gives "2万评", 1500 gives "1千评", and exactly 10000
			// gives "1万评".
			try {
				// Counts from 1001 to 9999 use the thousands form. 1000 itself falls through and
				// shows "1000评".
				if(Integer.parseInt(list.get(position).getCommentNum())>=10000){
					holder.tx_pinlun.setText(Integer.parseInt(list.get(position).getCommentNum())/10000+"万评");
				}
				else if(Integer.parseInt(list.get(position).getCommentNum())>1000){
					holder.tx_pinlun.setText(Integer.parseInt(list.get(position).getCommentNum())/1000+"千评");
				}
				else{
					holder.tx_pinlun.setText(list.get(position).getCommentNum()+"评");					
				}
			} catch (Exception e) {
				holder.tx_pinlun.setText("");
			}
			
			// Only the literal "0" hides the count. A null count clears the text in the catch but
			// leaves the view VISIBLE.
			if("0".equals(list.get(position).getCommentNum())){
				holder.tx_pinlun.setVisibility(View.GONE);
			}else{
				holder.tx_pinlun.setVisibility(View.VISIBLE);
			}
			content=content.replaceAll(" ", "");
			// This call starts the load for any non-blank URL. The extension check that follows
			// then decides the final visibility: a URL not ending in .jpg, .png or .gif still
			// starts a load, but its frame ends up GONE.
			if (imageurl!=null&&imageurl.trim().length()>0) {
				holder.layout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imageurl, holder.imageview,
						mImageLoadingListenerImpl);
			}
			if(imageurl!=null&&(imageurl.endsWith(".jpg")||imageurl.endsWith(".png")||imageurl.endsWith(".gif"))){
				holder.layout.setVisibility(View.VISIBLE);
			}else{
				holder.layout.setVisibility(View.GONE);
			}
			
			// flag is true when no thumbnail is shown, which leaves more width free for the
			// summary.
			boolean flag=false;
			if(holder.layout.getVisibility()==View.GONE){
				flag=true;
			}
			// width taken by the image, type label and comment count, used to fit the summary
			int dis=0;
			// Reserved widths in dp. With no image: 1, 36 or 66 for none, one or both of the type
			// label and count. With an image: 135, 156 or 170.
			if(flag){
				
				if(holder.news_type.getVisibility()==View.GONE&&holder.tx_pinlun.getVisibility()==View.GONE){
					dis=DisplayMetricsTool.dip2px(context, 1);
				}else if(holder.news_type.getVisibility()==View.VISIBLE&&holder.tx_pinlun.getVisibility()==View.VISIBLE){
					dis=DisplayMetricsTool.dip2px(context, 66);
				}else if((holder.news_type.getVisibility()==View.VISIBLE&&holder.tx_pinlun.getVisibility()==View.GONE)||
						(holder.news_type.getVisibility()==View.GONE&&holder.tx_pinlun.getVisibility()==View.VISIBLE)){
					dis=DisplayMetricsTool.dip2px(context, 36);
				}
			}else{
				if(holder.news_type.getVisibility()==View.GONE&&holder.tx_pinlun.getVisibility()==View.GONE){
					dis=DisplayMetricsTool.dip2px(context, 135);
				}else if(holder.news_type.getVisibility()==View.VISIBLE&&holder.tx_pinlun.getVisibility()==View.VISIBLE){
					dis=DisplayMetricsTool.dip2px(context, 170);
				}else if((holder.news_type.getVisibility()==View.VISIBLE&&holder.tx_pinlun.getVisibility()==View.GONE)||
						(holder.news_type.getVisibility()==View.GONE&&holder.tx_pinlun.getVisibility()==View.VISIBLE)){
					dis=DisplayMetricsTool.dip2px(context, 156);
				}
			}
			// The summary length in characters is the free width divided by sp2px(7). For example,
			// with a 1080 px width, if dip2px(170) returns 510 and sp2px(7) returns 21, then
			// maxEms = 570/21 = 27.
			maxEms=(DisplayMetricsTool.getWidth(context)-dis)/(DisplayMetricsTool.sp2px(context, 7));
			holder.lv_Item_Content.setText(StringOper.CutStringWithDot(maxEms,content));
			// A title gets two lines only when the summary is blank after trimming, so it can use
			// the space the summary would otherwise take.
			if("".equals(content.trim())){
				holder.lv_Item_Title.setMaxLines(2);
			}else{
				holder.lv_Item_Title.setMaxLines(1);
			}
			holder.lv_Item_Title.setText(title);
		}
		
		return convertView;
	}
	/**
	 * Holds the child views found when a row is inflated. It is stored as the row's tag and read
	 * back when that row is recycled.
	 */
	static class ViewHolder {
		private ImageView imageview;
		private TextView lv_Item_Title;
		private TextView lv_Item_Content;
		private FrameLayout layout;
		private ImageView play;
		private TextView news_type;
		private TextView tx_pinlun;
		
		private TextView lv_Item_Title2;
		
		
		private RelativeLayout lvItem_layout;
		private LinearLayout lvItem_layout2;
		
		private FrameLayout frame_id;
		private RelativeLayout news_tuji_rela;
		
		private ImageView new_list_image1;
		private ImageView new_list_image2;
		private ImageView new_list_image3;
		
		private TextView image_count;
		private TextView tuji_comment;
		
		private ImageView photo_img;
		private TextView photo_title;
		private View line;
		
		private LinearLayout photo_one_id;
		private ImageView photo_one_img;
		private LinearLayout photo_linear_id;
	}
	/**
	 * Extends SimpleImageLoadingListener and overrides only the completion callback. Every other
	 * loading event keeps the base class behaviour.
	 */
	public static class ImageLoadingListenerImpl extends
			SimpleImageLoadingListener {

		/**
		 * Static, so the record of completed URIs is shared by every adapter and every listener
		 * instance for the life of the process. The synchronized wrapper locks each contains and
		 * add call on its own.
		 */
		public static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap is ignored. The view is cast to ImageView because every displayImage
			// call in getView passes an ImageView.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The 500 ms fade runs only the first time a URI completes. Later loads of the
					// same URI, such as after a row is recycled, appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
					System.out.println("===> loading " + imageUri);
				}
			}
		}
	}
	
}
