/*
 * Shows one news article. It fetches the article by GUID over the network, and the main-thread
 * handler turns the reply into an HTML page built from fixed fragments and loads it into a
 * WebView. The GUID comes from the launching intent or, in onResume, from a push notification's
 * custom JSON. init() must run before any reply arrives, because it creates the progress dialog
 * that the replies dismiss. Around the page sit the bottom-bar actions (collect, like, comment,
 * share), and each one refuses to act until the article data has arrived. Injected JavaScript
 * reports image and link URLs back through a Java bridge, and a chrome client moves full-screen
 * video into a separate frame.
 */
package com.evnedor.jingangshanfabu.activity.news;

import com.evnedor.jingangshanfabu.xinge.push.PushListActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.userscore.ShowJiFen;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.jingangshanfabu.db.news.NewsDetailModel;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.jingangshanfabu.db.news.Photos;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.jingangshanfabu.setting.SettingActivity;
import com.evnedor.jingangshanfabu.view.tuji.ImageDetailActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情页面
 */
public class NewsDetailActivity extends BaseActivity{

	/**
	 * Reopened in onResume, where its "count" entry supplies a comment count if the loaded article
	 * has an empty one.
	 */
	SharedPreferences sp;
	
	private static boolean boolShare=false;
	/**
	 * Raw screen coordinates recorded by the WebView touch listener; the DOWN and UP pairs decide
	 * the swipe-to-close gesture.
	 */
	private int xrow,yrow;//首次点击坐标
	private int xrow1,yrow1;//移动结束坐标
	private int xrow2,yrow2;//移动中坐标
	
	private TextView titlebar_gentie;
	private TextView titlebar_title;
	private ImageView imageView3;
	private ImageView imageView4 ;
	private RelativeLayout  btn_news_shoucang,bt_news_zan;
	private boolean isshoucang=false;
	private RelativeLayout  news_zd;  
	private EditText btn_news_pinglun;
	/**
	 * Comment input popup, built once in onCreate from pop_comment and shown at the bottom of the
	 * detail layout by openpwpl.
	 */
	private PopupWindow pwpl; //弹出框 评论框
	private MyPopPlViewHolder mppvh;    //评论弹出框布局
	private RelativeLayout  bt_news_fenxiang;//分享
	private String strtext;    	//评论内容
	private String Econ = "";
	private PopupWindow share;
	
	/**
	 * Parsed article, null until the handler's load case runs; the comment, like and gallery
	 * handlers test it so they can refuse to act while loading.
	 */
	private NewsDetailModel news_detail;
	
	/**
	 * Local collect rows, looked up with the article GUID as id (queryForId, idExists, deleteById)
	 * and filtered by UserGUID.
	 */
	private RuntimeExceptionDao<UserCollects, String> collects;
	private UserInfoModel user;
	String userguid;
	private String uname;
	/**
	 * Key/value copy of news_detail that the share, comment and gallery code reads; it is null
	 * before load and cleared in onDestroy, so callers check it first.
	 */
	private HashMap<String, String> news = null;
	/**
	 * Tap counter for onDoubleClick; firClick and secClick hold the two tap times in milliseconds.
	 */
	private int count=0;
	private long firClick;
	private long secClick;
	private onDoubleClick listClick = new onDoubleClick();
	/**
	 * Overlay holding the reload/progress image; it is added inside the WebView during loading and
	 * removed when the article arrives.
	 */
	private View item;
	private ImageView reload;
	private AnimationDrawable animationDrawable = null;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * Non-null exactly while a full-screen video view sits in videoview; set by onShowCustomView
	 * and cleared on exit.
	 */
	private View xCustomView;
	private xWebChromeClient xwebchromeclient;
	private JavascriptInterface2 imagelistner;
	private WebView webview;
	private RelativeLayout rl_titlebar_back;
	/**
	 * Created anew on every init() call; the comment task and several handler cases use it, so
	 * none of them may run before init().
	 */
	private ProgressDialog pd = null;
	private String initialdata = "1.0";
	private String strHTMLHead1;										//头部标题
	private String strHTMLBody;										//content
	private FrameLayout videoview;
	/**
	 * The whole page handed to the WebView; it stays empty if the reply carried no article fields.
	 */
	private String HTMLMAIN="";
	private String guid;
	private String newType;
	private String userid;
	private boolean isGoWeb=false;
	private String pingluncount;       //评论的数量
	
	
	/**
	 * Removes every "<...>" span with a regex and keeps the rest, e.g. "<p>Hi <b>you</b></p>"
	 * becomes "Hi you". Entities such as &nbsp; are left untouched, which is why showShare strips
	 * some of them afterwards.
	 */
	public static String filterHtml(String source) {
		String str = "<([^>]*)>";

		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(source);
		StringBuffer sb = new StringBuffer();
		// appendReplacement with an empty replacement drops each match while copying the text
		// before it; appendTail then adds whatever follows the last tag.
		boolean result = matcher.find();
		while (result) {
			matcher.appendReplacement(sb, "");
			result = matcher.find();
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
	private String ColId;
	
	/**
	 * Working fragments used to build the page; the load case copies one of the font-specific sets
	 * below into them before concatenating.
	 */
	private String HTML0=""; //第一头部
	private String HTML1="";//第二头部  为  标题文字大小
	private String HTML2="";//第三头部： 来源 栏目         文字大小
	private String HTML3="";//第四头部		日期
	private String HTML4="";//第六头部		内容

	private String HTML5="";//第七头部  底部
	private String HTML6="";
	private String HTML7;
	private String HTML8;
	private String HTML9;
	private String HTML10;
	
	
	
	/**
	 * Ends mid-attribute right after "initial-scale=", so the scale chosen from the font setting
	 * is spliced in here, and HTML1 then closes the meta tag.
	 */
	private String HTML0_normal_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
			+ "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	private String HTML0_small_font = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
			+ "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, maximum-scale=2.0,minimum-scale=1.1,initial-scale=";
	
	private String HTML10_normal_font = "</div>"
			+ "</body>"
			+ "</html>";
	
	private String HTML10_small_font = "</div>"
			+ "</body>"
			+ "</html>";
	
	/**
	 * Defines the onclickimage and onclickxiangguan page functions and opens the bold title block;
	 * the small variant differs only in title size.
	 */
	private String HTML1_normal_font = "\" /><title></title>"
			+ "<style type=\"text/css\">"
			+ "<!--*li{list-style-type:none;}img{border:0px;width:100%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style>"
			+"<script language=\"javascript\" type=\"text/javascript\">" +
                "function onclickimage(index){ " +
                  "onimage.onclick(index); " +
                "} " +
                "function onclickxiangguan(id){ " +
                "onimage.onclickxiangguan(id); " +
                "}" +
                "</script>"
			+ "</head>" + "<body><div><div style=\"font-size:18px; color:#333; line-height:1.5em;padding:0 2px;font-weight:bold\">";
	private String HTML1_small_font = "\" /><title></title>"
			+ "<style type=\"text/css\">"
			+ "<!--*li{list-style-type:none;}img{border:0px;width:100%;clear: both; display: block; margin:auto; }#container{width:100%;margin:0px auto;overflow:hidden;zoom:1;background-image:url(images/bk-1.gif);background-repeat:no-repeat;}.head{width:90%;margin-top:20px;margin-left:5%;}.video{margin-top:16px;}--></style>"
						+"<script language=\"javascript\" type=\"text/javascript\">" +
                        "function onclickimage(index){ " +
                          "onimage.onclick(index); " +
                        "} " +
                        "function onclickxiangguan(id){ " +
                        "onimage.onclickxiangguan(id); " +
                        "}" +
                        "</script>"
			+ "</head>" + "<body><div><div style=\"font-size:16px; color:#333; line-height:1.5em;padding:0 2px; font-weight:bold;\">";
	
	
	/**
	 * Closes the title block and opens the grey source line; its first left float holds the source
	 * text and the float opened by HTML3 holds the time.
	 */
	private String HTML2_normal_font = "</div><div style=\"font-size:14px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:14px; padding-right:20px;\">";
	private String HTML2_small_font = "</div><div style=\"font-size:10px; color:#999; line-height:16px; padding:4px 2px; overflow:hidden\"><div style=\"float:left; font-size:10px; padding-right:10px;\">";
		
	private String HTML3_normal_font = "</div>"
			+ "<div style=\"float:left;\">";
	private String HTML3_small_font = "</div>"
			+ "<div style=\"float:left;\">";
		
	private String HTML4_normal_font = "</div>"
			+ "</div>"
			+ "<div style=\"padding:10px 4px\"><div style=\"font-size:17px; color:#555; line-height:28px; padding-bottom:12px; text-indent:2em;\">"; //内容
	private String HTML4_small_font = "</div>"
			+ "</div>"
			+ "<div style=\"padding:10px 2px\"><div style=\"font-size:15px; color:#555; line-height:24px; padding-bottom:10px; text-indent:2em;\">"; //内容
			
	
	
	private String HTML5_normal_font = "</div>"
			+ "</div>";
	private String HTML5_small_font = "</div>"
			+ "</div>";
	
	private String HTML6_normal_font = "<div style=\"background:#f3f3f3;padding:10px 0 10px 10px;font-size:18px; color:#222\">";	//相关连接		
	private String HTML6_small_font = "<div style=\"background-color:#f3f3f3;padding:8px 0 8px 8px;font-size:17px; color:#222;\">";	//相关连接	
			
	private String HTML7_normal_font = "</div>";
	private String HTML7_small_font = "</div>";
	
	private String HTML8_normal_font = "<div style=\"font-size:15px; color:#555;;padding:16px 0 10px 10px line-height:22px; onclick=\"onclickxiangguan(%s)\" >";
	private String HTML8_small_font = "<div style=\"font-size:14px; color:#555;padding:18px 0 10px 10px; line-height:22px;\" onclick=\"onclickxiangguan(%s)\" >";

	private String HTML9_normal_font = "</div>";	//底部 
	private String HTML9_small_font = "</div>";	//底部 
	
	
	

	private int zoom=3;
	private boolean zoomfalg=true;
	
	
	/**
	 * Receives every asynchronous result on the thread that created the activity, keyed by
	 * msg.what; the network helpers and the points thread post here through a Messenger or
	 * sendEmptyMessage.
	 */
	private Handler handler =new Handler(){
		@SuppressLint("JavascriptInterface")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// Plain toast of the string in msg.obj.
			case 0:
				String str=(String)msg.obj;
				Toast.makeText(NewsDetailActivity.this, str, Toast.LENGTH_SHORT).show();
				
				break;
			// Load failure or no network: stop the spinner, show the reload image, toast any
			// message, and make the overlay tappable so the user can retry.
			case 222:
				animationDrawable.stop();
				reload.setImageResource(R.drawable.dt_standard_load_bt_reload_up);
				if (msg!=null&&msg.obj!=null) {
					String strobj=(String) msg.obj;
					Toast.makeText(NewsDetailActivity.this, strobj, Toast.LENGTH_SHORT).show();
				}
				item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Integer integer = (Integer) reload.getTag();
						 int tag = (integer == null) ? 0 : integer;						 
						 // Retries only when the overlay shows the idle reload image. Because the
						 // drawable constant states are compared, a tap while the spinner runs
						 // does nothing, so init() is not started twice.
						 if (reload.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.dt_standard_load_bt_reload_up).getConstantState())) {
							 reload.setImageResource(R.drawable.progress_round2);
						     animationDrawable = (AnimationDrawable) reload.getDrawable();
						     animationDrawable.start();
						    init();
							}
						
					}
				});
			break;
				
			case 520:
				Toast.makeText(NewsDetailActivity.this, "赞成", Toast.LENGTH_SHORT).show();
				break;
				
			case 500:
				Toast.makeText(NewsDetailActivity.this, "请检查网络连接！", 1000).show();
				break;
				
			// Refreshes the title bar from pingluncount.
			case 2329:  //从列表进入的少量评论情况
				titlebar_gentie.setText("跟帖("+pingluncount +")");
				break;
				
			// Article arrived: drop the loading overlay, select the small-font fragments, fill
			// news, build the page and load it.
			case 2328:
				if(reload!=null)
				{
					webview.removeView(item);
				}
				
					HTML0 = HTML0_small_font;
					HTML1 = HTML1_small_font;
					HTML2 = HTML2_small_font;
					HTML3 = HTML3_small_font;
					HTML4 = HTML4_small_font;
					HTML5 = HTML5_small_font;
					HTML6 = HTML6_small_font;
					HTML7 = HTML7_small_font;
					HTML8 = HTML8_small_font;
					HTML9 = HTML9_small_font;
					HTML10 = HTML10_small_font;
					
				
				// 列表的第一项本身是详情列表
				ArrayList<NewsDetailModel> arrs=(ArrayList<NewsDetailModel>) msg.getData().getParcelableArrayList("list").get(0);
				// The Bundle's "list" holds an ArrayList whose first entry is itself the ArrayList
				// of detail models, and only that list's first model is used; an empty list throws
				// here.
				news_detail=arrs.get(0);
				// Copies the model's getters under the keys that the comment, share and gallery
				// code read back later.
				news = new HashMap<String,String>(); // 存储信息值
				if(news_detail!=null){
					
					news.put("ID", news_detail.getID());
					news.put("GUID", news_detail.getResourceGUID());
					news.put("Summary", news_detail.getSummary());
					news.put("Title", news_detail.getTitle());
					news.put("CONTENT", news_detail.getContent());
					news.put("updatetime", news_detail.getUpdateTime());
					news.put("SourceForm", news_detail.getSourceForm());
					news.put("SmallPicUrl", news_detail.getSmallPicUrl());
					news.put("CREATEDATE", news_detail.getCreateTime());
					news.put("CommentNum", news_detail.getCommentNum());
					news.put("RPID", news_detail.getRPID());
					news.put("ResourceType", news_detail.getResourceType());
					
					// Shows the count before the page renders; isComments then switches the like
					// icon if this GUID was already liked earlier in this process.
					titlebar_gentie.setText(news.get("CommentNum")+ " 跟帖");
					isComments();
						
				}
				
				String source = news_detail.getSourceForm();
				
				tvZan.setText(news_detail.getGoodPoint());
				
				// news holds its twelve entries whenever news_detail was non-null, so this branch
				// runs whenever the model parsed.
				if (news.size() > 0) {

					strHTMLHead1 = news.get("Title").toString();
					strHTMLBody = news.get("CONTENT").toString();

					// Prefers the update time and falls back to the creation date only when
					// updatetime is null, not when it is empty.
					String time;
					if (news.get("updatetime")!=null) {
						time = news.get("updatetime").toString();
					}else{
					time = news.get("CREATEDATE");
					}
					// The label prefix is added only for a non-empty source, e.g. "X" becomes "来源
					// : X" while "" stays "".
					String column =   source;			

					if (!"".equals(column)) {
						column = "来源 : " + column;
						}
					
					Log.w("MyMessage", strHTMLBody);

				

					// Title, source line and time are HTML-escaped, but the body is inserted as
					// raw markup. FONTSIZE indexes the scale list and must be 0–3; e.g. 2 gives
					// "initial-scale=1.4".
					HTMLMAIN = HTML0 + new String[] { "1.1", "1.2", "1.4", "1.6" }[SettingActivity.FONTSIZE] + HTML1
							+ encodeText(strHTMLHead1)
							+ HTML2
							+ encodeText(column)
							+ HTML3
							+ encodeText(time)
							+HTML5
							+ strHTMLBody
							+HTML10;
					
				}
				
			titlebar_title.setText("新闻详情");
			
			// The base URL points at the app's assets so that relative resources in the style
			// sheet resolve locally; MyWebViewClient.onPageFinished then wires the image bridge.
			webview.loadDataWithBaseURL("file:///android_asset",HTMLMAIN, "text/html", "utf-8", null);

			if (pd.isShowing() || pd != null) {
				pd.dismiss();
			}
			share();
			
			// Logged-in readers get ShowJiFen run with this article-view code every time an
			// article loads.
			if(Assistant.getUserInfoByOrm(NewsDetailActivity.this)!=null)  //新闻详情加经验
			{
				
				 new  ShowJiFen(NewsDetailActivity.this, "100307", "1", "1", Assistant.getUserInfoByOrm(NewsDetailActivity.this));
			}
			
			break;
				
			// Posted by the points thread on success; it only closes the progress dialog.
			case 1:
				if (pd.isShowing() || pd != null) {
					pd.dismiss();
				}
				break;
			// The server accepted the collect: its record id is stored in the local row so that a
			// later un-collect can pass it to the delete call.
			case API.HANDLER_GETDATA_SUCCESS:	//收藏
				
				ArrayList<String> temp_list = (ArrayList<String>) msg.getData().getParcelableArrayList("list").get(0);
				if (temp_list!=null&&temp_list.size()>0) {
					String id=temp_list.get(0);
					UserCollects queryForId = collects.queryForId(guid);
					if (queryForId!=null) {
						queryForId.setID(id);
						collects.update(queryForId);
					}
				}
				 
				Toast.makeText(NewsDetailActivity.this, "成功收藏！", 1000).show();
				break;
			// The server confirmed removal; the local row was already deleted in the click
			// handler.
			case 10007: 	//取消收藏
				Toast.makeText(NewsDetailActivity.this, "已取消该收藏！", 1000).show();
				break;

			default:
				break;
			}		
		}
	};
	/**
	 * True once the GUID came from a push payload, so init() keeps that GUID instead of rereading
	 * the intent.
	 */
	private boolean tuisong=false;
	private boolean falg=false;
	
	/**
	 * Set when a link navigates to a gallery or a video; openImage opens the image viewer only
	 * while both are still empty.
	 */
	private String tuji_id="";
	private String video_url="";
	
	/**
	 * Builds the views in dependency order: popup, footer, DAO and user, bar buttons, WebView with
	 * its clients, then the loading overlay. init() runs only after all of that, so the
	 * collect-state check below already sees the GUID from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.news_zixun_detail);
		
		
		
		// The layout is inflated and wired before the PopupWindow wraps it, so the send and close
		// listeners exist when the popup first shows.
		View popplview = getLayoutInflater().inflate(R.layout.pop_comment, null);
		initpwpl(popplview, 1); //弹出布局
		pwpl = new PopupWindow(popplview, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);// popwindow
		pwpl.setFocusable(true);
		
		 
		ll_foot= (LinearLayout)findViewById(R.id.layout_news_footer);
		
		collects = getHelper().get_collects();
		user=
			
		Assistant.getUserInfoByOrm(NewsDetailActivity.this);
		// Empty strings stand for "no user", so later concatenation and equals calls don't meet
		// null.
		userguid="";
		userid="";
		if(user !=null){
			uname=user.getUserName();
			userid=user.getUserGUID();
			userguid=user.getUserGUID();
			}
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		titlebar_gentie = (TextView) findViewById(R.id.titlebar_gentie);
		
		btn_news_shoucang = (RelativeLayout) findViewById(R.id.newsDe_layout_shoucang);
		btn_news_pinglun = (EditText) findViewById(R.id.et_comment);

		bt_news_fenxiang = (RelativeLayout) findViewById(R.id.newsDe_layout_fenxiang);

		bt_news_zan = (RelativeLayout) findViewById(R.id.newsDe_layout_zan);
		tvZan = (TextView) findViewById(R.id.tv_zan);
		iv_zan = (ImageView) findViewById(R.id.iv_zan);
		setZan();
		webview=(WebView) findViewById(R.id.detail_webview);
		videoview=(FrameLayout) findViewById(R.id.video_view);
		// A double tap on the full-screen video frame leaves full screen.
		videoview.setOnTouchListener(listClick);
		
	
		
		// Must follow the findViewById for webview, because initWenView sets the clients and the
		// bridge on that field, not only on its argument.
		initWenView(webview);
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);
	    
		
	    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.FILL_PARENT, RadioGroup.LayoutParams.FILL_PARENT, 17f);
		item.setLayoutParams(params);
		reload.setImageResource(R.drawable.progress_round2);
		//设置动画 
	    animationDrawable = (AnimationDrawable) reload.getDrawable();
	    animationDrawable.start();
		
		 // The overlay stays inside the WebView until the load case removes it.
		 webview.addView(item);
		 
		  // Without either extra nothing loads here; a push notification handled in onResume can
		  // supply the GUID instead.
		  if(getIntent()!=null&& (getIntent().hasExtra("newsGuid")||getIntent().hasExtra("ID"))){
			  init();
		  }
		
		
		rl_titlebar_back = (RelativeLayout) findViewById(R.id.rl_titlebar_back);

		rl_titlebar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

		
		// Opens the comment list with the article's fields and expects a result; onActivityResult
		// reads the updated count back.
		titlebar_gentie.setOnClickListener(new OnClickListener() {
			@Override		
			public void onClick(View v) {
				Intent intent = new Intent(NewsDetailActivity.this,NewsPinglunActivity.class);
					
					if (news!=null) {
						  intent.putExtra("newDate", "来源:"+news.get("CREATEDATE"));	
						  intent.putExtra("gentie",news.get("CommentNum")+"");
						  intent.putExtra("Title", news.get("Title"));
						  intent.putExtra("DID", news.get("GUID"));
						  intent.putExtra("isComment",news_detail.getIsComment());
						  intent.putExtra("isNoNameComent", news_detail.getIsCommentNoName());
						  intent.putExtra("source", news.get("SourceForm")+"");
						   NewsDetailActivity.this.startActivityForResult(intent,30);
					}
					
					
				
			   }
		});

	
		imageView3 = (ImageView) this.findViewById(R.id.imageView3);
		imageView4 = (ImageView) this.findViewById(R.id.imageView4);
		
		sp = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
	     boolean f = false;
	     // Sets the star when any of this user's rows has this GUID as CollectID; an empty
	     // userguid simply matches no rows.
	     if (collects.isTableExists()) {
				List<UserCollects> forEq = collects.queryForEq("UserGUID", userguid);
				for (UserCollects u : forEq) {
					if (u.getCollectID().equals(guid)) {
						imageView3.setBackgroundResource(R.drawable.dt_standard_collect_star);
						f = true;
					}
				}
				if (!f) {
	        	    imageView3.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);
				}
			}
	     /*******收藏点击事件********/		 
		 btn_news_shoucang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards run in order: network, then login, then loaded article. Each failure
				// shows its own toast, and a missing login also opens LoginActivity.
				boolean flag = Assistant.IsContectInterNet(NewsDetailActivity.this,false);
				if (flag) {	
					if (Assistant.getUserInfoByOrm(NewsDetailActivity.this) != null) {
						boolean f = false;
						if(news != null){
						if (collects.isTableExists()) {
							// A match means the article is already collected, so this click
							// un-collects: a server delete with the stored server id, then a local
							// delete by GUID.
							List<UserCollects> forEq = collects.queryForEq("UserGUID", userguid);
							for (UserCollects u : forEq) {
								if (u.getCollectID().equals(guid)) {
									imageView3.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_collectbtnimg);
									del_user_collects(NewsDetailActivity.this,"http://news.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect",u.getID(), new Messenger(handler));
									collects.deleteById(guid);
									f = true;
								}
							}
							// No match: create the local row (unless a row with this GUID already
							// exists) and post the insert. The success message later copies the
							// server id into that row.
							if (!f) {
								UserCollects collect = new UserCollects();
								collect.setStid("56");
								collect.setCollectID(guid);
								collect.setUserGUID(userguid);
								collect.setUserName(uname);
								collect.setCollectType(news.get("ResourceType"));
								if (!collects.idExists(guid)) {
									collects.create(collect);
								}
								String url = "http://news.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect";
								add_user_collects(NewsDetailActivity.this, url, news.get("ResourceType"), "56", guid, userguid, uname, new Messenger(handler));
								imageView3.setBackgroundResource(R.drawable.dt_standard_collect_star);
							}
							// Returns after one toggle; if the table doesn't exist the click does
							// nothing at all.
							return;
						
					
						}
					} else {
							Toast.makeText(getApplicationContext(), "数据正在加载中请加载完后再收藏！",Toast.LENGTH_SHORT).show();
					}
			
					} else {
						Toast.makeText(getApplicationContext(), "请您先登录！", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
						startActivity(intent);

					}

				} else {
					Toast.makeText(getApplicationContext(), "请检查网络！",
							Toast.LENGTH_SHORT).show();

				}

			}

		});
		
		// 评论点击事件
		btn_news_pinglun.setOnTouchListener(new View.OnTouchListener() {
			// Reacts only to ACTION_DOWN, and returning false lets the EditText still handle the
			// touch normally.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Commenting requires a login, a loaded article and the exact string "True" from
				// getIsComment; only then does the popup open.
				if (event.getAction() == MotionEvent.ACTION_DOWN){ 
					
					if (Assistant.getUserInfoByOrm(NewsDetailActivity.this) != null) {
						if (news_detail == null) {
							Toast.makeText(NewsDetailActivity.this, "数据正在加载中请加载完后再评论！", 1000).show();
						} else if ("True".equals(news_detail.getIsComment())) {
							openpwpl(findViewById(R.id.detailofnews));
						} else {
							Toast.makeText(NewsDetailActivity.this, "该新闻不支持评论", 1000).show();
						}
						
						
					} else {
						Toast.makeText(getApplicationContext(), "请您先登录！", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
						startActivity(intent);

					}
				} 
				
				return false;
			}
		});
		
		bt_news_fenxiang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing needs a connection and the loaded news map, since showShare reads the
				// title, content and picture from it.
				boolean flag = Assistant.IsContectInterNet2(NewsDetailActivity.this);
				if(flag){
					if(news !=null){
						showShare();
					}else{
						Toast.makeText(NewsDetailActivity.this, "数据加载中数据加载完后再分享", 1000).show();
					}
				}else{
					Toast.makeText(NewsDetailActivity.this, "请先连接网络！", 1000).show();
				}
					
			}
		});	
			
		// Swipe-right-to-close compares the DOWN and UP positions; returning false leaves
		// scrolling and link taps to the WebView.
		webview.setOnTouchListener(new View.OnTouchListener() {
		
	@Override
	public boolean onTouch(View v,MotionEvent event) {
		switch (event.getAction()) {
        
        case MotionEvent.ACTION_DOWN:
        			xrow=(int) event.getRawX();
        			yrow=(int) event.getRawY();
        			Log.i("按下时发送", "xrow="+xrow+";yrow="+yrow);
        		break;
        			case MotionEvent.ACTION_UP:
        				xrow1=(int) event.getRawX();
        				yrow1=(int) event.getRawY();
        				Log.i("按下时发", "xrow1="+xrow1+";yrow1="+yrow1);
				
        				Message m=Message.obtain();
        				// Closes when the finger moved more than 200 px to the right while staying
        				// within 200 px vertically. E.g. down at x=100 and up at x=350 gives -250
        				// and closes; up at x=250 gives -150 and does not.
        				if(xrow-xrow1<-200&&Math.abs(yrow1-yrow)<200){
				
        					finish();
        					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out1);
        				}else if(xrow-xrow1>200&&Math.abs(yrow1-yrow)<200){
                                }break;
                            case MotionEvent.ACTION_MOVE:
                                xrow2=(int)event.getRawX();
                                yrow2=(int)event.getRawY();
                                if (IsMovingInY(xrow2,yrow2)){}
                                    
                                break;
                            }
					
					return false;
				}
			});
	}
	
	
	/**
	 * Shows the count one higher at once, then sends the like request. If the server value isn't
	 * an integer, e.g. "", the raw value is shown unchanged.
	 */
	private void AddGoodPoint() {
		
		try {
			int zanNum=Integer.parseInt(news_detail.getGoodPoint())+1;
			tvZan.setText(zanNum+"");
		} catch (Exception e) {
			tvZan.setText(news_detail.getGoodPoint());
		}
		String urlZan="http://news.example/interface/newsApi.ashx?action=AddGoodPoint&Guid="+news_detail.getResourceGUID()+"&sign=1";
		news_dianzan(NewsDetailActivity.this, urlZan, new Messenger(handler));
	}

	/**
	 * Likes are remembered only in the application's in-memory dinglist, keyed by GUID. A new
	 * process forgets them, so the same article can be liked again.
	 */
	private void setZan() {
		bt_news_zan.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				
				boolean falg = false;
				
				MyApplication application = (MyApplication) getApplication();
				// The list stored under guid is searched for guid itself; it holds only entries
				// that this method added.
				List<String> tempdings = application.dinglist.get(guid);
				
				if (tempdings != null) {
					Iterator<String> iterator = tempdings.iterator();
					while (iterator.hasNext()) {
						String  s = iterator.next();
						if (s != null && !"".equals(s)) {
							if (guid.equals(s)) {
								falg = true;
								break;
							}
						}
					}
				}
				

				// Checks run in order: already liked, then still loading, then network. Only the
				// last branch records the like and calls AddGoodPoint.
				if (falg) {
					Toast.makeText(NewsDetailActivity.this, "您已经赞过了！", Toast.LENGTH_SHORT).show();
				} else if (news_detail == null) {
					Toast.makeText(NewsDetailActivity.this, "数据正在加载中请加载完后再点赞！", Toast.LENGTH_SHORT).show();
				} else {
											

					if (!Assistant.IsContectInterNet2(NewsDetailActivity.this)) {
						Toast.makeText(NewsDetailActivity.this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
					} else {
						Map<String, List<String>> map = application.dinglist;
						if (tempdings == null) {
							tempdings = new ArrayList<String>();
						}
						tempdings.add(guid);
						map.put(guid, tempdings);
						Toast.makeText(NewsDetailActivity.this, "+1", Toast.LENGTH_SHORT).show();
						iv_zan.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_yizanimg);
						AddGoodPoint();
					}
					
					
				}
				
			}
		});
	}
	   private ImageView iv_zan;
	   private TextView tvZan;

		/**
		 * Switches the like icon when the in-memory list records this GUID; any exception is
		 * swallowed so the article load never fails here.
		 */
		private void isComments() {
			try {
				MyApplication application = (MyApplication) getApplication();
				List<String> tempdings = application.dinglist.get(guid);
				if (tempdings != null) {
					Iterator<String> iterator = tempdings.iterator();
					while (iterator.hasNext()) {
						String  s = iterator.next();
						if (s != null && !"".equals(s)) {
							if (guid.equals(s)) {
								iv_zan.setBackgroundResource(R.drawable.dt_standard_news_newsdetail_yizanimg);
								return;
							}
						}
					}
				}
			} catch (Exception e) {
			}
			
		}
		
		/**
		 * The parent argument is not used; the popup is always anchored at the bottom centre of
		 * detailofnews.
		 */
		private void openpwpl(View parent) {
			pwpl.showAtLocation((View) findViewById(R.id.detailofnews), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		   
		}
		
	
	
    /**
     * Entry point for every load, also used by the reload tap and the push path. It reads the
     * intent unless the GUID came from a push, creates a fresh dialog, and then either fetches or
     * posts the failure message that shows the reload image.
     */
    public void init(){
    	newType="新闻";
    	if(!tuisong){
    		getIntentValues();
    	}
    	pd = new ProgressDialog(this);
    	if(!Assistant.IsContectInterNet(this, true)){
    		Message m=handler.obtainMessage();
    		m.what=222;
    		m.obj="请检查网络连接！";
    		handler.sendMessage(m);
    	}else{
    		getData();
    	}
	}
    
    /**
     * The Messenger wraps handler, so the request reports back through handleMessage.
     */
    public void getData(){
    	String url="http://news.example/interface/newsApi.ashx?action=NewsInfo";
    	String sign="1";
    	get_new_detail(NewsDetailActivity.this, url, guid,sign, new Messenger(handler));
    }
	/**
	 * newsGuid wins and forces the type. Otherwise both the ID and ResourceType extras must be
	 * present, since their toString() calls would throw on a missing one.
	 */
	public void getIntentValues(){
		if(getIntent() != null){
			if(getIntent().hasExtra("newsGuid")){
				guid=getIntent().getStringExtra("newsGuid").toString();
				newType="新闻";
			}else{  
				guid=getIntent().getStringExtra("ID").toString();
				newType=getIntent().getStringExtra("ResourceType").toString();
			}
		}
	}

	
	/**
	 * Shared by the popup's close area and its send button.
	 */
	private class MyPLListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Closing the popup also shows the footer again.
			case R.id.huifu_ll:
				ll_foot.setVisibility(View.VISIBLE);
				pwpl.dismiss();
				break;
			case R.id.btn_send:
				 // The text is trimmed and URL-encoded as UTF-8 before it goes into the query
				 // string.
				 strtext = mppvh.plpop_edit_content.getText().toString().trim();  
			        try {
			        	Econ = URLEncoder.encode(strtext, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
			        
					boolean flag = Assistant.IsContectInterNet(NewsDetailActivity.this,false);
					if (flag) {
						
						// Logged-in users comment under their own GUID; others can comment only
						// when the article's getIsCommentNoName is "True", and otherwise they are
						// sent to log in.
						if (user != null) {

							if (Econ.length() > 0 && !Econ.equals("")) {

								String URL = "http://news.example/interface/CommentAPI.ashx?action=InsertContent&commentContent="+Econ+"&GetGoodPoint=0&pid=&userGUID="+userguid+"&rid="+guid+"&Sign=1&StID=56";
								
								MyPingLunTask mplt = new MyPingLunTask();
								mplt.execute(URL);
								
							} else {
								Toast.makeText(getApplicationContext(), "请先输入内容",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							if("True".equals(news_detail.getIsCommentNoName())){
								if (Econ.length() > 0 && !Econ.equals("")) {

									String URL = "http://news.example/interface/CommentAPI.ashx?action=InsertContent&commentContent="+Econ+"&GetGoodPoint=0&pid=&userGUID="+"00000000-0000-0000-0000-000000000000"+"&rid="+guid+"&Sign=1&StID=56";

									MyPingLunTask mplt = new MyPingLunTask();
									mplt.execute(URL);
									
								} else {
									Toast.makeText(getApplicationContext(), "请先输入内容",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"请您先登录后再评论！", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(
										getApplicationContext(),
										LoginActivity.class);
								startActivity(intent);
							}
							

						}

					} else {
						Toast.makeText(getApplicationContext(), "请检查网络！",
								Toast.LENGTH_SHORT).show();
					}

				
			

			default:
				break;
			}
		}

	}

	/**
	 * View references for the comment popup; initpwpl fills huifu_ll, the send button and the text
	 * field.
	 */
	static class MyPopPlViewHolder {
		public Button plpop_btn_cancel = null;// 取消按钮
		public Button plpop_btn_submit = null;// 提交评论按钮
		public EditText plpop_edit_content = null;// 评论编辑框
		public  TextView ews_luntan_pinglun_shenfen=null;
		
		public LinearLayout huifu_ll=null;
		
	}
	
	/**
	 * Finds the popup's views and attaches a MyPLListener to each of its two clickable ones.
	 */
	private void initpwpl(View v, int i) {
		mppvh = new MyPopPlViewHolder();

		mppvh.huifu_ll=(LinearLayout)v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_send); // 提交按钮
		mppvh.plpop_edit_content = (EditText) v.findViewById(R.id.et_content); // 输入框语
		
		
		mppvh.plpop_btn_submit.setOnClickListener(new MyPLListener());  //提交按钮点击事件
		mppvh.huifu_ll.setOnClickListener(new MyPLListener());
	}
	
	
	
	/**
	 * Posts a comment off the main thread: the dialog shows first, getResultData does the request,
	 * and onPostExecute updates the UI.
	 */
	class MyPingLunTask extends AsyncTask<String, Void, String> {    //内部类
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						pd.setMessage("正在提交评论···");
						pd.show();
					}
					@Override
					protected String doInBackground(String... params) {
						return getResultData(params[0]);

					}
					@Override
					protected void onPostExecute(String result) {
						// Any value other than "-1" is the new comment's ID and counts as success.
						if (result != null) {
							temp = result;
							if (temp.equals("-1")) {
								Toast.makeText(getApplicationContext(),
										"评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
							} else {
								Toast.makeText(getApplicationContext(), "评论成功，请稍后",
										Toast.LENGTH_SHORT).show();
								if (Assistant.getUserInfoByOrm(NewsDetailActivity.this) != null) //新闻评论加分
								{
									
									new  ShowJiFen(NewsDetailActivity.this, "100301", "1", "1", Assistant.getUserInfoByOrm(NewsDetailActivity.this));
								}
								
								
								if (pwpl != null && pwpl.isShowing()) {
									pwpl.dismiss();
								}
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								
								// The local count goes up by one without a refetch, e.g. "5"
								// becomes "6"; an empty count is treated as 0 and becomes "1".
								int i = (TextUtils.isEmpty(news.get("CommentNum")) ? 0 : Integer.parseInt(news.get("CommentNum"))) + 1;
								news.put("CommentNum", i + "");
								titlebar_gentie.setText(news.get("CommentNum") + " 跟帖");

								// Background request for points: an empty reply posts the
								// reload-state message, and "true" posts the message that
								// dismisses the dialog.
								new Thread(new Runnable() {

									@Override
									public void run() {
										String strURL = "http://score.example/Interface_CB/IUserIntegral.ashx?cz=addNew&user="+uname+"&FORAPP=1&type=2&integral=11";	
										String Str_JSONArray = HttpUtils_2.GetJsonStrByURL(strURL);

										if (Str_JSONArray == null || ("").equals(Str_JSONArray)) {
											handler.sendEmptyMessage(222);
										} else {										
											if ("true".equals(Str_JSONArray)) {
												Message m = new Message();
												handler.sendEmptyMessage(1);
													
											} else {
												if (pd != null && pd.isShowing()) {
													pd.dismiss();
												}
											}
										}
									}
								}).start();

								// Clears the input so the next popup starts empty.
								mppvh.plpop_edit_content.setText("");
								ll_foot.setVisibility(View.VISIBLE);
							}
						}
					}
				}


	    /**
	     * Last comment result, written by both getResultData and onPostExecute.
	     */
	    private String temp;

	/**
	 * Reads the whole response, parses it as JSON and returns the ID of the first element of its
	 * "comments" array. Any failure (network, bad JSON, empty array) yields "-1".
	 */
	private String getResultData(String strurl) {     //请求评论url
		try {
			URL url = new URL(strurl);
			URLConnection urlConnection = url.openConnection();
			InputStream is = urlConnection.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte buff[] = new byte[512];
			int len = 0;

			try {
				while ((len = is.read(buff)) != -1) {
					bos.write(buff, 0, len);
				}
			} finally {
				is.close();
			}
			bos.close();
			// Decodes the bytes with the platform's default charset.
			String str = new String(bos.toByteArray());
			
			JSONObject json = new JSONObject(str);
			JSONArray comments = (JSONArray) json.get("comments");
			JSONObject comment = (JSONObject) comments.get(0);
			
			temp = comment.getString("ID");
			
			
		} catch (Exception e) {
			e.printStackTrace();
			temp = "-1";
		}

		return temp;
	}
	private LinearLayout ll_foot;
	private void share() {}

	/**
	 * Escapes HTML special characters, e.g. "A&B<" becomes "A&amp;B&lt;"; null passes through as
	 * null.
	 */
	private static String encodeText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	/**
	 * Builds the share sheet from the loaded news map, so news must be non-null.
	 */
	private void showShare() {
		
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setTitle(news.get("Title"));
        oks.setTitleUrl("http://news.example/Share/Shares.aspx?guid="+news.get("GUID"));
        // fromHtml turns the markup into text, filterHtml then drops any tags that survive, and
        // the three named entities are replaced by hand.
        String contStr = filterHtml(Html.fromHtml(news.get("CONTENT")).toString());
        contStr = contStr.replaceAll("&nbsp;", "");
        contStr = contStr.replaceAll("&ldquo;", "“");
        contStr = contStr.replaceAll("&rdquo;", "”");
        // The text is at most the first 25 characters followed by the share link; e.g. a
        // 40-character body keeps characters 0–24, and an empty body sends only the link.
        if (contStr != null && !"".equals(contStr)) {
			if (contStr.length() > 25) {
				String str = contStr.substring(0, 25);
				contStr = str + "http://news.example/" + "Share/Shares.aspx?guid=" + news.get("GUID");
			} else {
				contStr =contStr+ "http://news.example/" + "Share/Shares.aspx?guid=" + news.get("GUID");
			}
		} else {
			contStr = "http://news.example/Share/Shares.aspx?guid="+news.get("GUID");
		}
        oks.setText(contStr);
        oks.setImageUrl(news.get("SmallPicUrl"));
        oks.setUrl("http://news.example/Share/Shares.aspx?guid="+news.get("GUID"));
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://news.example/Share/Shares.aspx?guid="+news.get("GUID"));
        // Applied per platform just before each share goes out.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }
	 
	 public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
		 
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// SMS gets no image, with the title plus the link as its text; every other
				// platform gets the small picture.
				if (ShortMessage.NAME.equals(platform.getName())) {
					paramsToShare.setImageUrl("");
					paramsToShare.setText(news.get("Title")+"http://news.example/"+"Share/Shares.aspx?guid="+news.get("GUID"));
				} else {
					paramsToShare.setImageUrl(news.get("SmallPicUrl"));
				}
			}

	}
	
	
	 /**
	  * Closes the share popup for each listed button id.
	  */
	 class ShareListen implements OnClickListener {

		 @Override
		 public void onClick(View v) {
			 switch (v.getId()) {
			 
				 case R.id.img_qq:
					 share.dismiss();
					break;
					
				case R.id.img_friend:
					 share.dismiss();
					break;
					
				case R.id.img_weixin:
					 share.dismiss();
					break;
					
				case R.id.img_sina:
					 share.dismiss();
					break;
					
				case R.id.img_weibo:
					 share.dismiss();
					break;
					
				case R.id.img_sms:
					 share.dismiss();
					break;
					
				case R.id.tx_off:
					 share.dismiss();
					break;
					
			default:
				break;
			
			 }
			 
		 }

	}
		
	/**
	 * Strips entities of 1–10 letters, then tags, then any stray "(", "/", ">", ")" or "<"
	 * characters, and truncates. E.g. "<b>abcdef</b>&nbsp;" with length 3 strips to "abcdef" and
	 * returns "abc......".
	 */
	public static String splitAndFilterString(String input, int length) {

	  
		if (input == null || input.trim().equals("")) {

			return "";

		}
		// 去掉所有html元素,

		String str = input.replaceAll("\\&[a-zA-Z]{1,10};", "")
				.replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");

		// The length is counted after stripping, and a string of exactly length characters is
		// returned uncut.
		int len = str.length();

		if (len <= length) {

			return str;

		} else {

			str = str.substring(0, length);

			str += "......";

		}

		return str;

	}

		
		
		/**
		 * JavaScript must be on for the injected image script and for the bridge registered here
		 * as "imagelistner".
		 */
		public void initWenView(WebView view) {
			view.getSettings().setDefaultTextEncodingName("UTF-8");
			view.getSettings().setJavaScriptEnabled(true);
			view.getSettings().setSupportZoom(false);
			view.getSettings().setBuiltInZoomControls(false);
			view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			view.setVerticalScrollBarEnabled(false);
			view.setVerticalScrollbarOverlay(false);
			view.setScrollbarFadingEnabled(false);
			view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			xwebchromeclient = new xWebChromeClient();
			
			webview.setWebChromeClient(xwebchromeclient);

			webview.setWebViewClient(new MyWebViewClient());
			// The bridge keeps the image and link lists that openImage reads; addImageClickListner
			// clears the image list before each injection.
			webview.addJavascriptInterface(imagelistner = new JavascriptInterface2(this), "imagelistner");
			view.setVisibility(View.VISIBLE);
		}
		
		
	
		private int touchSlop = 0;
		private boolean isScrollInY = false;
		/**
		 * Returns true when the y distance from yrow1 is at least the x distance from xrow and
		 * exceeds touchSlop. With integer division, yDiff/xDiff >= 1 exactly when yDiff >= xDiff;
		 * e.g. xDiff 10 and yDiff 25 gives 2 and true, while yDiff 9 gives 0 and false.
		 */
		private boolean IsMovingInY(float curX, float curY) {
			int touchSlop = this.touchSlop;
			int xDiff = (int) Math.abs(curX - xrow);
			int yDiff = (int) Math.abs(curY - yrow1);
			// Guards the division: zero horizontal movement counts as vertical.
			if (xDiff == 0)
				return true;
			if (yDiff /xDiff >= 1&&yDiff > touchSlop) {
				return true;
			}
			else {
				return false;
			}

		}

		/**
		 * Back first steps through the WebView's history, then finishes the activity.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (webview.canGoBack()) {
						webview.goBack();
						return true;
					} else {
						finish();

					}
				} 
			return super.onKeyDown(keyCode, event);
		}
		
//获取所有图片
		private void addImageClickListner() { 
			// Clearing keeps repeated page loads from duplicating image URLs. The script then
			// reports every anchor href and image src, and gives each image an onclick that calls
			// openImage with its src.
			imagelistner.list.clear();
		    // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去   
		    webview.loadUrl("javascript:(function(){" + 
		        "var objs = document.getElementsByTagName(\"img\");   " +
		        "var abiao = document.getElementsByTagName(\"a\"); " +
		        "for(var j=0;j<abiao.length;j++){" +
		        "window.imagelistner.setaHref(abiao[j].href);" +
		        "} " +
		        " for(var i=0;i<objs.length;i++)  " + 
		        "{" +
		    "  window.imagelistner.setImageUri(objs[i].src);" +
		        "          objs[i].onclick=function()      " +  
		        "{        " +  
		        "window.imagelistner.setCurrent(i); "+
		        " window.imagelistner.openImage(this.src);      " +   
		        "}  " +
		        "}" +                  
		        "})()"); 

		}

		/**
		 * True while a full-screen video is shown.
		 */
		public boolean inCustomView() {
			return (xCustomView != null);
		}

		public void hideCustomView() {
			xwebchromeclient.onHideCustomView();
		}
  
		/**
		 * Refreshes the user, since a login may have happened in LoginActivity while this screen
		 * was paused.
		 */
		@Override
		public void onResume() {
			super.onResume();
			webview.onResume();
			sp = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
			user =Assistant.getUserInfoByOrm(NewsDetailActivity.this);
			if (user!=null) {
				uname=user.getUserName();
				userguid=user.getUserGUID();
			}
			
			
			
			// Acts only when news is loaded but its CommentNum is empty; the count saved under
			// "count" in preferences fills the gap.
			if (news == null || "".equals(news.get("CommentNum"))) {
				if (sp != null && news != null && titlebar_gentie != null) {
						String count=sp.getString("count", "");
						if (!"".equals(count)) {
							news.put("CommentNum",count);
							titlebar_gentie.setText(count + " 跟帖");
						}
				}
			}
			
			// A non-null result means the activity was opened from a notification, whose custom
			// JSON may carry newsGuid.
			XGPushClickedResult click = XGPushManager.onActivityStarted(this);

			// 判断是否来自信鸽的打开方式
			if (click != null) {
				PushListActivity.keep(this, click);
				String customContent = click.getCustomContent();
				if (customContent != null && customContent.length() != 0) {
					try {
						JSONObject obj = new JSONObject(customContent);
						if (!obj.isNull("newsGuid")) {
							// 获取自定义key对应的value
							guid = obj.getString("newsGuid");
							// Setting tuisong before init() keeps getIntentValues from overwriting
							// the pushed GUID.
							tuisong=true;
							init();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Pauses the WebView and reports the stop to the push manager, matching the
		 * onActivityStarted call in onResume.
		 */
		@Override
		public void onPause() {
			super.onPause();
			webview.onPause();
			XGPushManager.onActivityStoped(this);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Nulling news makes later callbacks see the not-loaded state.
			if(news!=null){
				news.clear();
				news=null;
			}
		
			
		}

		/**
		 * Matched on resultCode 30 rather than requestCode; the comment screen returns the new
		 * count as "gentie".
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if(30 == resultCode && news != null && data != null && titlebar_gentie != null){
				news.put("CommentNum", data.getStringExtra("gentie"));
				titlebar_gentie.setText(data.getStringExtra("gentie")+" 跟帖");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		
		
		private class MyWebViewClient extends WebViewClient {
			
			/**
			 * Every navigation is taken over (return true), so the WebView itself never leaves the
			 * article page.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Any URL containing "=" is treated as a gallery link: the text after the
						// last "=" becomes the gallery id (e.g. "...?id=42" gives "42"), and the
						// article fields go along for the gallery screen.
						if(!isGoWeb && url.indexOf("=")!=-1){{
							tuji_id=url.substring(url.lastIndexOf("=")+1);
							 Intent intent=new Intent(NewsDetailActivity.this, ImageDetailActivity.class);
							 intent.putExtra("RPID", tuji_id);
							 intent.putExtra("ID", news_detail.getID());
							  NewsListModel n=new NewsListModel();
							  n.setResourceGUID(news_detail.getResourceGUID());
							  n.setCommentNum(news_detail.getCommentNum());
							  n.setTitle(news_detail.getTitle());
							  n.setSourceForm(news_detail.getSourceForm());
							  n.setCreateTime(news_detail.getCreateTime());
							  intent.putExtra("newspicture",n);
							  intent.putExtra("newdetail",news);
							  intent.putExtra("type", "新闻详情图");
							 NewsDetailActivity.this.startActivity(intent);
						}
					}else if(!isGoWeb && url.endsWith(".mp4")){{
						// Remembering the URL also keeps openImage from opening its gallery
						// afterwards.
						video_url=url;
						Intent intent=new Intent(NewsDetailActivity.this, NewsVideoPlay.class);
						intent.putExtra("video_url", video_url);
						NewsDetailActivity.this.startActivity(intent);	
					}}else{
						    // Every other link opens in the in-app browser activity.
						    Intent intent =new Intent(NewsDetailActivity.this,NewsDetailWebView.class);
						    intent.putExtra("PageUrl",url);
						    intent.putExtra("Title", "网页链接");
						    intent.putExtra("LogoUrl", "");
							startActivity(intent);
						
						}
					return true;
				}
			
			
			/**
			 * Runs after each load, including the initial loadDataWithBaseURL, so image taps are
			 * wired every time.
			 */
			@Override
			@JavascriptInterface
			public void onPageFinished(WebView view, String url) {
				// html加载完成之后，添加监听图片的点击js函数
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(view, url);
				addImageClickListner();

			}
			@Override
			public void onPageStarted(WebView view, String url,   Bitmap favicon) {
				
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			}
			  @Override
	            public void onReceivedError(WebView view, int errorCode,   String description, String failingUrl) {
	                super.onReceivedError(view, errorCode, description, failingUrl);
	               
            }

	    }
		    
		
		
		public class JavascriptInterface2{
			
			private  Context context;
			
			private int current;
			private boolean isGoActivity;
		     public JavascriptInterface2(Context context) {
		            this.context = context;
		        }		 	
	
			/**
			 * list holds image sources in document order and ahref holds link targets; the
			 * injected script fills both.
			 */
			List<String> list=new ArrayList<String>();
			List<String> ahref=new ArrayList<String>();
			
	        @JavascriptInterface
	        public void openImage(String img){
	        	
	        	// One video-like link anywhere in the page sets isGoActivity, and it stays set
	        	// unless setGoActivity clears it, so the gallery is off for that page.
	        	for (String s : ahref) {
	        		
					if(s.indexOf(".mp4")!=-1||s.indexOf(".rmvb")!=-1||s.indexOf(".3gp")!=-1||s.indexOf(".avi")!=-1||s.indexOf(".mpg")!=-1||s.indexOf(".mkv")!=-1){
						isGoActivity=true;
						break;
					}
				}
	        	// Opens the gallery only when no gallery or video link was followed and the page
	        	// has no video link. current becomes the position of img in list; e.g. tapping the
	        	// third image gives 2, and an unmatched src keeps the previous value.
	        	if(tuji_id.equals("")&&video_url.equals("")&&!isGoActivity){ 
	        		for (int i = 0; i < list.size(); i++) {
	        			
						if(list.get(i).equals(img)){
							current=i;
							break;
						}
					}
	        	
	        
				  ArrayList<Photos> arrs=new ArrayList<Photos>();
				  
				  for (int i = 0; i < list.size(); i++) {
					   Photos p=new Photos();
					  p.setPicturePath(list.get(i)); 
					  p.setPhotoTitle(news_detail.getTitle()+"");
					  p.setPhotoDescription("");
					  arrs.add(p); 
				  }
				  
				  // The gallery receives every page image, the tapped index and a type label.
				  Intent i=new Intent(NewsDetailActivity.this,TuJiActivity.class);
				    i.putParcelableArrayListExtra("tuji", arrs);
				    i.putExtra("current", current);
				    i.putExtra("type", "新闻详情图");
				    NewsDetailActivity.this.startActivity(i);
		      }
	        }
	        
	        @JavascriptInterface
	        public void setImageUri(String url){
	        	list.add(url);
	        }
	        
	        @JavascriptInterface
	        public void setaHref(String url){
	        	ahref.add(url);
	        }
	        
	        @JavascriptInterface
	        public boolean isGoActivity() {
				return isGoActivity;
			}
	        @JavascriptInterface
			public void setGoActivity(boolean isGoActivity) {
				this.isGoActivity = isGoActivity;
			}
			@JavascriptInterface
			public int  getCurrent() {
				return current;
			}
			@JavascriptInterface
			public void setCurrent(int current) {
			}
		 }
		
		
		
		/**
		 * Counts ACTION_DOWN events; a second tap within 500 ms of the first leaves full screen
		 * the same way onHideCustomView does. E.g. taps at 1000 and 1300 ms are 300 ms apart and
		 * exit; taps 700 ms apart do not. Either way the counter resets after the second tap, and
		 * the event is always consumed.
		 */
		class onDoubleClick implements OnTouchListener{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					count++;
					if (count == 1) {
						firClick = System.currentTimeMillis();
					} else if(count == 2){
						secClick = System.currentTimeMillis();
						if(secClick - firClick < 500){
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							// Assumes full screen is showing, i.e. xCustomView and
							// xCustomViewCallback are both set.
							xCustomView.setVisibility(View.GONE);
							videoview.removeView(xCustomView);
							xCustomView = null;
							videoview.setVisibility(View.GONE);
							xCustomViewCallback.onCustomViewHidden();
							webview.setVisibility(View.VISIBLE);
						}
						count = 0;
						firClick = 0;
						secClick = 0;
					}
				}
				return true;
			}
		}
		
		
		
		/**
		 * Alternative client that keeps links in the same WebView, hides it behind a placeholder
		 * background on error, and shows it again when a page finishes.
		 */
		public class xWebViewClientent extends WebViewClient {
			 
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            webview.loadUrl(url);
	            return true;
	        }
	       
	        
	        @Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {	
					super.onReceivedError(view, errorCode, description, failingUrl);
					Log.i("onPageStarted", "错误");
					webview.setVisibility(View.GONE);
					falg = false;
					webview.setBackgroundResource(R.drawable.dt_standard_load_details_bg); //加载时的背景图
					
				}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {	
				Log.i("onPageStarted", "onPage               Started"+url);
				super.onPageStarted(view, url, favicon);
			}
	        
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("onPageFinished", "onPageFinished>>>>>>"+url);
				webview.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
			}
			
			
		}
		
		
		/**
		 * Handles progress, titles and HTML5 full-screen video, which it moves into videoview in
		 * landscape.
		 */
		public class xWebChromeClient extends WebChromeClient {

			private Bitmap xdefaltvideo;
			private View xprogressvideo;
			
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Activity和Webview根据加载程度决定进度条的进度大小
		     setProgress(progress * 100);
			// Progress 0–100 is scaled to the window's 0–10000 range, and at 100 the background
			// turns white.
			if (progress == 100) {
				webview.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				NewsDetailActivity.this.setTitle(title);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				NewsDetailActivity.this
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				webview.setVisibility(View.GONE);
				// Only one custom view is shown at a time: a second request is declined through
				// its own callback while the first stays.
				if (xCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}
				videoview.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoview.setVisibility(View.VISIBLE);
			}

			/**
			 * Reverses onShowCustomView in order: portrait, remove the view, then notify the
			 * WebView through the saved callback.
			 */
			@Override
			public void onHideCustomView() {
				if (xCustomView != null) {
					// 告诉浏览器全屏播放结束
					NewsDetailActivity.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					xCustomView.setVisibility(View.GONE);
					videoview.removeView(xCustomView);
					xCustomView = null;
					videoview.setVisibility(View.GONE);
					xCustomViewCallback.onCustomViewHidden();
					webview.setVisibility(View.VISIBLE);

				}
			}

			/**
			 * Decoded once and cached for every later poster request.
			 */
			@Override
			public Bitmap getDefaultVideoPoster() {
				if (xdefaltvideo == null) {
					xdefaltvideo = BitmapFactory.decodeResource(
							NewsDetailActivity.this.getResources(),
							R.drawable.videoicon);
				}
				return xdefaltvideo;
			}

			@Override
			public View getVideoLoadingProgressView() {
				if (xprogressvideo == null) {
					LayoutInflater inflater = LayoutInflater
							.from(NewsDetailActivity.this);
					xprogressvideo = inflater.inflate(
							R.layout.video_loading_progress, null);
				}
				return xprogressvideo;
			}
		}	
		
		
		
	}
