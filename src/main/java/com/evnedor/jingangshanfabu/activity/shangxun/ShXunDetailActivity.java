/*
 * Shows one business-news item with its pictures, videos and a paged comment list, and lets the
 * user post comments or replies. onResume takes the item ID from a tapped push notification or
 * from the launching Intent, then initData issues the detail and comment requests, each handed a
 * Messenger for mHandler. The message codes in mHandler drive the screen: detail replies rebuild
 * the header and media list, and comment replies replace or append commList depending on isUP.
 * Message 2 reloads the first ten comments. The comment popup built in initpwpl reads isReplay and
 * pid, which the Reply message or a tap on the comment box sets before it opens.
 */
package com.evnedor.jingangshanfabu.activity.shangxun;

import com.evnedor.jingangshanfabu.xinge.push.PushListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsVideoPlay;
import com.evnedor.jingangshanfabu.adapter.baoliao.BaoLiaoDetailPicAdapter;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoMedia;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.jingangshanfabu.view.NoScrollListView;
import com.evnedor.util.Assistant;
import com.evnedor.util.StringOper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShXunDetailActivity extends BaseActivity{

	/**
	 * Message code that switches the popup to reply mode; the message must carry the parent
	 * comment id as the "pid" string in its data Bundle.
	 */
	public static final int Reply = 100;
	private ScrollView mScrollView;
	private NoScrollListView baoliao_xlistview,image_xlistview;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ShXunCommAdapter commAdapter;
	private BaoLiaoDetailPicAdapter picAdapter;
	/**
	 * Detail reply items; only the first one becomes model.
	 */
	private List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
	/**
	 * Media entries rebuilt by initDetail from model and passed to picAdapter; pictures come
	 * before videos.
	 */
	private List<BaoLiaoMedia> filelist = new ArrayList<BaoLiaoMedia>();
	/**
	 * Its size is the offset pull-up sends, so after 20 comments are shown the next request asks
	 * for 10 starting at 20.
	 */
	private List<List<BaoLiaoCommModel>> commList=new ArrayList<List<BaoLiaoCommModel>>();
	private BaoliaoModel model=null;
	private TextView baoliao_content,baoliao_name,baoliao_time;
	private ImageView baoliao_head,iv_share,reload_btn;
	private MyPopPlViewHolder mppvh = null;
	/**
	 * Page size for the first load and the reload button; pull-down and the reload after posting
	 * use a literal 10.
	 */
	private int num=10;
	/**
	 * 0 posts a top-level comment, 1 posts a reply to pid.
	 */
	private int isReplay=0;
	private String pid;
	private EditText txt_pinglun; 
	private PopupWindow pwpl; 
	/**
	 * 1 makes the next comment page append to commList; 0 makes it replace the list.
	 */
	private int isUP=0;
	private FrameLayout onclick_reload;
	private AnimationDrawable animationDrawable;
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run here before onResume, because the requests made there are answered
		// into the adapters, overlay and popup it creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoliao_detail);
		 iv_share=(ImageView)findViewById(R.id.iv_share);
		 iv_share.setVisibility(View.GONE);
		 findViewById(R.id.tv_share).setVisibility(View.GONE);
		initView();
	}
	private int screenwidth;
	private String ID;
	
	/**
	 * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
	 * that creates the activity, where the views may be touched.
	 */
	public Handler mHandler = new Handler(){
    	public void handleMessage(Message msg){  
    		switch(msg.what){
    		// Stops the spinner, swaps in the reload image so the overlay can be tapped to retry,
    		// and closes the pull-to-refresh indicator.
    		case -1:
    			animationDrawable.stop();
    			reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up));
    			mPullRefreshScrollView.onRefreshComplete();
    			break;
    		// Reply mode is set before opening, so the popup's submit sends this pid as the parent
    		// id.
    		case Reply:
    			isReplay=1;
    			pid=msg.getData().getString("pid");
    			openpwpl();
    			break;
    		case 0:
    			// A failed detail answers with its text; otherwise msg.obj is a TextView holding
    			// a plain integer, or parseInt throws; the shown count goes up by one.
    			if (msg.obj instanceof String) {
    				Toast.makeText(ShXunDetailActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
    				break;
    			}
    			TextView tv_ding=(TextView)msg.obj;
    			String str=tv_ding.getText().toString();
    			int number=Integer.parseInt(str);
    			tv_ding.setText((number+1)+"");
    			break;
    		// Any data reply hides the loading overlay first; arg1 equal to 3 marks a comment
    		// page, and any other value marks a detail.
    		case 1:   			
    			onclick_reload.setVisibility(View.GONE);
    			if(msg.arg1==3){
    				// A pull-up page (isUP 1) is appended; pull-down, reload and the first load
    				// replace the list.
    				if(isUP!=1){
	    				commList.clear();
    				}
    				// The payload is a parcelable list whose first element is itself the list of
    				// items.
    				commList.addAll((List) msg.getData().getParcelableArrayList("list").get(0));
    				commAdapter.notifyDataSetChanged();
    				mPullRefreshScrollView.onRefreshComplete();
    			}else{
	    			// Each detail result replaces list, and model is its first item.
	    			list.clear();
	    			list.addAll((List) msg.getData().getParcelableArrayList("list").get(0));
	    			model=list.get(0);
	    			initDetail();
    			}
    			break;
    		// Reloads the first 10 comments in replace mode so the new comment appears, then
    		// confirms with a toast.
    		case 2:
        		isUP=0;
    			get_BaoliaoComm(ShXunDetailActivity.this,"http://portal.example/interface/BusinessCommentAPI.ashx?action=GetUp","0",
        				"10",ID,"1",new Messenger(mHandler));
    			Toast.makeText(ShXunDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
    			break;
            // msg.obj must be an Integer row index; the adapter is set again before scrolling to
            // that row.
            case 200:  
            	baoliao_xlistview.setAdapter(commAdapter);
                int postion = (Integer) msg.obj;  
                baoliao_xlistview.setSelection(postion);  
                break;  
    		}
    	}
	};	
	/**
	 * Fills the header from model and rebuilds filelist, with each entry holding a type, a target
	 * URL and a thumbnail URL. For example, PicCount "1" and VideoCount "2" with VideoUrl "a,b"
	 * yield three entries: the image, then video a with the first cover and video b with the
	 * second. Counts are compared as strings, so only the exact text "0" skips a kind.
	 */
	private void initDetail(){
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm);    
		screenwidth = dm.widthPixels; // 屏幕宽度    
		initShaer();
		baoliao_head=(ImageView) findViewById(R.id.baoliao_head);
		baoliao_name=(TextView) findViewById(R.id.baoliao_name);
		baoliao_time=(TextView) findViewById(R.id.baoliao_time);
		baoliao_content=(TextView) findViewById(R.id.baoliao_content);
		ImageLoader.getInstance().displayImage(model.getUserIcon(), baoliao_head, options);
		baoliao_name.setText(model.getUserNickName());
		baoliao_time.setText(model.getCreateTime());
		baoliao_content.setText(model.getRevelationContent());
		filelist.clear();
		// With exactly one picture, PicUrl is used whole; otherwise StringOper.CutStringWithURL
		// splits it.
		if(!model.getPicCount().equalsIgnoreCase("0")){
			if(model.getPicCount().equalsIgnoreCase("1")){
				BaoLiaoMedia fl=new BaoLiaoMedia();
				fl.setType("image");
				fl.setUrl(model.getPicUrl());
				fl.setImageurl(model.getPicUrl());
				filelist.add(fl);
			}else{
				String[] picurl=StringOper.CutStringWithURL(model.getPicUrl());
				for(String str:picurl){
					BaoLiaoMedia fl=new BaoLiaoMedia();
					fl.setType("image");
					fl.setUrl(str);
					fl.setImageurl(str);
					filelist.add(fl);
				}
			}
		}
		if(!model.getVideoCount().equalsIgnoreCase("0")){
			if(model.getVideoCount().equalsIgnoreCase("1")){
				BaoLiaoMedia fl=new BaoLiaoMedia();
				fl.setType("video");
				fl.setUrl(model.getVideoUrl());
				fl.setImageurl(model.getVideoImageUrl());
				filelist.add(fl);
			}else{
				// Video URLs and cover URLs are split on commas and paired by index, so the cover
				// list needs at least as many entries as the video list or indexing past its end
				// throws.
				String[] PicStrs=model.getVideoUrl().split(",");
				String[] FZImageStrs=model.getVideoImageUrl().split(",");
				for (int i = 0; i < PicStrs.length; i++) {
					BaoLiaoMedia fl=new BaoLiaoMedia();
					fl.setType("video");
					fl.setUrl(PicStrs[i]);
					fl.setImageurl(FZImageStrs[i]);
					filelist.add(fl);
				}				
			}
		}
		
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		// Adds one thumbnail per media entry into viewGroup, in place of those of an earlier load.
		group.removeAllViews();
		ImageView[] tips = new ImageView[filelist.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tips[i] = imageView;

			ImageLoader.getInstance().displayImage(filelist.get(i).getImageurl(), imageView);

			
			group.addView(imageView);
		}
		// Notified after filelist changes so image_xlistview rebinds to the new entries.
		picAdapter.notifyDataSetChanged();
	}
	/**
	 * Sharing goes ahead only when Assistant.IsContectInterNet2 reports a connection and a detail
	 * has already set model.
	 */
	private void initShaer() {
		iv_share.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				boolean wangluo = Assistant.IsContectInterNet2(ShXunDetailActivity.this);
				if (wangluo) {
					if (model != null) {
						showShare();
					}
				} else {
					Toast.makeText(ShXunDetailActivity.this,"请先连接网络！", 1000).show();
				}
			}		
		});
	}
	/**
	 * Adjusts share content per platform: SMS gets no image and a text of title plus the picture
	 * URL, and every other platform gets the small picture URL as its image.
	 */
	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {  
		  
	     @Override  
	     public void onShare(Platform platform, Platform.ShareParams paramsToShare) {  
	         if(ShortMessage.NAME.equals(platform.getName())) {  
	       	  paramsToShare.setImageUrl("");
	             paramsToShare.setText(title+model.getPicUrl());  
	         }else{  
	       	  paramsToShare.setImageUrl(model.getPicSmallUrl());  
	         }  
	     }  
	 } 
	 /**
	  * Builds a one-key share for model: title link, url and site url all point at the share page
	  * for model.getID(), and the text is the start of the content with HTML stripped, followed by
	  * that link.
	  */
	 private void showShare() {
		 ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 // 关闭sso授权
		 oks.disableSSOWhenAuthorize(); 
		 // 分享时Notification的图标和文字
		  oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		 // title标题
		 oks.setTitle(title);
		 // titleUrl跳转链接
		 oks.setTitleUrl("http://portal.example/Share/Shares.aspx?id="+model.getID());
		 // text是分享文本：正文前25个字加分享链接
		 String text=Html.fromHtml(model.getRevelationContent()).toString();
		 // Example: a 40-character body keeps characters 0 to 24 and then the link, a 10-character
		 // body is kept whole before the link, and an empty one leaves only the link.
		 if ((text != null) && !"".equals(text)) {
           if (text.length()>25) {
       		   text = text.substring(0, 25)+"http://portal.example/"+"Share/Shares.aspx?id="+model.getID();
		   }else {
	       	   text = text+"http://portal.example/"+"Share/Shares.aspx?id="+model.getID();
		   }
		 }else {
       	   text = "http://portal.example/Share/Shares.aspx?id="+model.getID();
	 	 }
		 System.out.println(text);
		 oks.setText(text);
		 // 分享网络图片
		 oks.setImageUrl(model.getPicSmallUrl());
		 // url分享链接
		 oks.setUrl("http://portal.example/Share/Shares.aspx?id="+model.getID());
		 // site是分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		 // siteUrl是分享此内容的网站地址
		 oks.setSiteUrl("http://portal.example/Share/Shares.aspx?id="+model.getID());
		 oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		 // 启动分享GUI
		 oks.show(this);
	 }
	
    /**
     * Runs on every return to the screen, so the detail and the first comment page are fetched
     * again each time. A push-open takes ID from the "ID" key of the custom content JSON; if that
     * content is empty, unparsable or lacks the key, ID keeps its earlier value, which is null on
     * first launch.
     */
    @Override  
    public void onResume() {  
        super.onResume();  
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {// 判断是否来自信鸽的打开方式
            PushListActivity.keep(this, click);
        	Toast.makeText(this,  click.toString(), Toast.LENGTH_LONG).show();
            String Extra = click.getCustomContent();
            if (Extra != null && Extra.length() != 0) {
	            JSONObject json=null;
	            try {
					json=new JSONObject(Extra);
		            if (!json.isNull("ID")) {
		                ID = json.getString("ID");
		            }
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        }else {
        	ID=getIntent().getStringExtra("ID");
        }
		isUP=0;
		initData();
    } 
    
    /**
     * Pairs with XGPushManager.onActivityStarted in onResume.
     */
    @Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}
    
    /**
     * Asks for the detail of ID and for the first num comments from offset 0; callers set isUP to
     * 0 first so the comment page replaces the list.
     */
    private void initData(){
		get_BaoliaoDetail(this, "http://portal.example/Interface/BusinessAPI.ashx?action=GetBusinessInfoByID",ID,
				"1","1",new Messenger(mHandler));
		get_BaoliaoComm(this, "http://portal.example/interface/BusinessCommentAPI.ashx?action=GetUp","0",
				String.valueOf(num),ID,"1",new Messenger(mHandler));
    }
    
	/**
	 * Wires the views once: pull-to-refresh paging, the comment adapter, the comment popup, the
	 * media list, the avatar image options and the loading overlay with its spinner.
	 */
	private void initView() {
		TextView btn_foodlogo=(TextView)findViewById(R.id.btn_foodlogo);
		btn_foodlogo.setText("商讯详情");
		mPullRefreshScrollView=(PullToRefreshScrollView)findViewById(R.id.baoliao_detail_scrollview);
		baoliao_xlistview=(NoScrollListView)findViewById(R.id.baoliao_xlistview);
		image_xlistview=(NoScrollListView)findViewById(R.id.baoliao_image_listview);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down reloads the first 10 comments and replaces the list.
				isUP=0;
				get_BaoliaoComm(ShXunDetailActivity.this,"http://portal.example/interface/BusinessCommentAPI.ashx?action=GetUp","0",
						"10",ID,"1",new Messenger(mHandler));
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {	
				// Pull-up requests 10 more after the comments already shown and appends them.
				isUP=1;
				get_BaoliaoComm(ShXunDetailActivity.this,"http://portal.example/interface/BusinessCommentAPI.ashx?action=GetUp",String.valueOf(commList.size()),
						"10",ID,"1",new Messenger(mHandler));
			}
		});
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		commAdapter=new ShXunCommAdapter(this, commList,new Messenger(mHandler));
		baoliao_xlistview.setAdapter(commAdapter);
		View popplview = getLayoutInflater().inflate( R.layout.pinglun_popupwindow, null);
		// initpwpl runs before pwpl exists; this is fine because its listeners read pwpl only when
		// they are clicked.
		initpwpl(popplview, 1);
		pwpl = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pwpl.setFocusable(true);
		// A non-null background lets the focusable popup close on an outside touch or Back.
		pwpl.setBackgroundDrawable(new BitmapDrawable());
		txt_pinglun=(EditText)findViewById(R.id.txt_pinglun);
		txt_pinglun.setOnClickListener(new View.OnClickListener(){
			// Tapping the comment box opens the popup for a top-level comment.
			public void onClick(View v) {
				isReplay=0;
				openpwpl();
			}			
		});
		picAdapter=new BaoLiaoDetailPicAdapter(this, filelist);
		image_xlistview.setAdapter(picAdapter);
		image_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			// Only video entries react to taps, opening NewsVideoPlay with that entry's URL;
			// picture entries do nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(filelist.get(position).getType().equalsIgnoreCase("video")){
					Intent intent = new Intent(ShXunDetailActivity.this, NewsVideoPlay.class);
					intent.putExtra("video_url", filelist.get(position).getUrl());
					startActivity(intent);
				}
			}		
		});
		// Avatar options: cached in memory and on disk, decoded as RGB_565 at two bytes per pixel,
		// and the default head image shown while loading, for an empty URL, or on failure.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.user_headimg)
		.showImageForEmptyUri(R.drawable.user_headimg)
		.showImageOnFail(R.drawable.user_headimg)
		.displayer(new RoundedBitmapDisplayer(1)).build();
		
		// The overlay starts visible with the spinning drawable; mHandler case 1 hides it and case
		// -1 stops the spin.
		onclick_reload = (FrameLayout)findViewById(R.id.dt_standard_goodstype_goodslist_bgloading);
		reload_btn=(ImageView)findViewById(R.id.reload_btn);
		reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.progress_round));
		animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
		animationDrawable.start();
		// Retry sends both requests again in replace mode and shows the overlay; the drawable is
		// replaced, so the old animation is stopped and the new drawable's animation is fetched
		// and started.
		reload_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				isUP=0;
				get_BaoliaoDetail(ShXunDetailActivity.this, "http://portal.example/Interface/BusinessAPI.ashx?action=GetBusinessInfoByID",ID,
						"1","1",new Messenger(mHandler));
				get_BaoliaoComm(ShXunDetailActivity.this, "http://portal.example/interface/BusinessCommentAPI.ashx?action=GetUp","0",
						String.valueOf(num),ID,"1",new Messenger(mHandler));
				onclick_reload.setVisibility(View.VISIBLE);
				reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.progress_round));
				animationDrawable.stop();
				animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
				animationDrawable.start();
			}
			
		});
	}
	/** 
	 * 打开popwindow 
	 **/ 
	private void openpwpl() { 
		// Shows the popup at the bottom of the main layout; isReplay, and pid for a reply, must be
		// set before this call.
		pwpl.showAtLocation((View) findViewById(R.id.baoliao_detail_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	} 
	/** 
	 * 初始化popwindow中的view 
	 *  
	 * @param v 
	 */ 
	private void initpwpl(View v,int i) { 
		// Binds the popup's views into mppvh and sets its cancel and submit actions; it also wires
		// the screen's back button.
		mppvh = new MyPopPlViewHolder(); 
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel); 
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok); 
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText) v.findViewById(R.id.et_edit_content); 
		// 取消 
		mppvh.plpop_btn_cancel.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				pwpl.dismiss(); 
			} 
		}); 
		// 发布评论 
		mppvh.plpop_btn_submit.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				// Empty text stops here with a toast; otherwise the text is URL-encoded as UTF-8
				// before it is sent.
				String test=mppvh.plpop_edit_content.getText().toString();
				if(test.isEmpty()||test.equalsIgnoreCase("")){
					Toast.makeText(ShXunDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				}else{
				    //取存在sqlite中的userinfo人员信息判断是否登陆
			    	UserInfoModel userinfo = null;
					// There are three outcomes: a logged-in user posts under their GUID; without a
					// login, a post goes out only when the item's IsCommentNoName is exactly
					// "True"; otherwise LoginActivity opens.
					try {
						userinfo = Assistant.getUserInfoByOrm(ShXunDetailActivity.this);
						//根据是否登录选择评论方式
					    if(userinfo!=null){
					    //已登录用户评论
					    String pt_CommentContent="";
					    pt_CommentContent = URLEncoder.encode(mppvh.plpop_edit_content.getText().toString(), "utf-8");
						// isReplay 0 sends an empty parent id, and 1 sends the pid from the last
						// Reply message.
						if(isReplay==0){
							add_BaoliaoComm(ShXunDetailActivity.this, "http://portal.example/interface/BusinessCommentAPI.ashx?action=InsertContent", ID, pt_CommentContent, "0", "", userinfo.getUserGUID(),
									"1",new Messenger(mHandler));
						}else{
							add_BaoliaoComm(ShXunDetailActivity.this, "http://portal.example/interface/BusinessCommentAPI.ashx?action=InsertContent", ID, pt_CommentContent, "0", pid, userinfo.getUserGUID(),
									"1",new Messenger(mHandler));
						}
						mppvh.plpop_edit_content.setText("");
					    }else if(model!=null&&"True".equals(model.getIsCommentNoName())){//判断是否可以匿名评论
							if(mppvh.plpop_edit_content.getText().length() > 0 && 
									!mppvh.plpop_edit_content.getText().equals("")){//判断内容是否为空
								String pt_Comment="";
								pt_Comment = URLEncoder.encode(mppvh.plpop_edit_content.getText().toString(), "utf-8");
								if(isReplay==0){
									add_BaoliaoComm(ShXunDetailActivity.this, "http://portal.example/interface/BusinessCommentAPI.ashx?action=InsertContent", ID, pt_Comment, "0", "", "00000000-0000-0000-0000-000000000000",
											"1",new Messenger(mHandler));
								}else{
									add_BaoliaoComm(ShXunDetailActivity.this, "http://portal.example/interface/BusinessCommentAPI.ashx?action=InsertContent", ID, pt_Comment, "0", pid, "00000000-0000-0000-0000-000000000000",
											"1",new Messenger(mHandler));
								}
								mppvh.plpop_edit_content.setText("");
							}else{
								Toast.makeText(getApplicationContext(), "请先输入内容", Toast.LENGTH_SHORT).show();
							}
					    }else{
							Intent i = new Intent();
							i.setClass(ShXunDetailActivity.this, LoginActivity.class);
							startActivity(i);
						}
						// Reached on all three outcomes, including the login redirect; an encoding
						// exception skips it and the popup stays open.
						pwpl.dismiss();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} 
				}
			} 
		}); 
		// Looked up on the activity, not on the popup view; pressing it closes the screen.
		btn_news_return=(ImageButton)findViewById(R.id.btn_news_return);
		btn_news_return.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ShXunDetailActivity.this.finish();
			}
		});
		mppvh.ews_luntan_pinglun_shenfen.setText("评论");
	} 
	/**
	 * Holds the popup's views so the submit listener can read and clear the edit text.
	 */
	private class MyPopPlViewHolder { 
		public Button plpop_btn_cancel = null; 
		public Button plpop_btn_submit = null; 
		public EditText plpop_edit_content = null; 
		public TextView ews_luntan_pinglun_shenfen= null;
		public LinearLayout huifu_ll=null;
	} 
	
	/**
	 * Used as the share title and as the SMS text prefix; nothing here assigns it, so SMS text
	 * starts with the picture URL.
	 */
	private String title = "";
	private ImageButton btn_news_return;
}
