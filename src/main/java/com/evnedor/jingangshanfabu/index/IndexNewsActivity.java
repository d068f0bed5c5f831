/*
 * Runs the home screen: a single-page ViewPager inside a sliding menu that opens from both sides,
 * a bottom button bar, a left grid of section shortcuts and a right user panel. onCreate builds
 * these in a fixed order, registers a connectivity receiver and may start an automatic version
 * check. onResume refreshes the user's name and avatar every time the screen comes back.
 * Background results arrive as Messages on the shared handler, keyed by what: 100 for the version
 * check and 1000 to 1002 for the ad banner's cache, sync value and click. A banner click stores
 * that ad's routing fields, and a 1002 message passes them to ADGoTo, which picks the screen to
 * open.
 */
package com.evnedor.jingangshanfabu.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.active.ActiveActivity;
import com.evnedor.jingangshanfabu.activity.active.ActiveWebView;
import com.evnedor.jingangshanfabu.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.jingangshanfabu.activity.bianmin.BianMinActivity;
import com.evnedor.jingangshanfabu.activity.department.DepartmentActivity;
import com.evnedor.jingangshanfabu.activity.goods.GoodsCaptureActivity;
import com.evnedor.jingangshanfabu.activity.goods.GoodsDetailActivity;
import com.evnedor.jingangshanfabu.activity.goods.GoodsListActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsActivityTab;
import com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsWebView;
import com.evnedor.jingangshanfabu.activity.news.PinDaoActivity;
import com.evnedor.jingangshanfabu.activity.userscore.ShowJiFen;
import com.evnedor.jingangshanfabu.ad.ADModel;
import com.evnedor.jingangshanfabu.ad.MyAdGallery;
import com.evnedor.jingangshanfabu.ad.MyAdGallery.MyOnItemClickListener;
import com.evnedor.jingangshanfabu.adapter.news.News_Lanmu_Adapter;
import com.evnedor.jingangshanfabu.application.ExitApplication;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.jingangshanfabu.db.UpdateVersionModel;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.receiver.NetstateReceiver;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.jingangshanfabu.setting.MyClollection;
import com.evnedor.jingangshanfabu.setting.SettingActivity;
import com.evnedor.jingangshanfabu.setting.UploadHeadImgActivity;
import com.evnedor.jingangshanfabu.setting.UserCenterActivity;
import com.evnedor.jingangshanfabu.view.CircularImage;
import com.evnedor.jingangshanfabu.view.SyncHorizontalScrollView;
import com.evnedor.jingangshanfabu.view.ZDYProgressDialog;
import com.evnedor.jingangshanfabu.xinge.push.PushListActivity;
import com.evnedor.util.AppUploadUtil;
import com.evnedor.util.Assistant;
import com.evnedor.util.DeviceCommonInfoByFragment;
import com.evnedor.util.Logcat;
import com.evnedor.util.UpdateManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenedListener;
import com.tencent.android.tpush.XGPushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the right-menu entries and the bottom buttons; onClick
 * dispatches on the clicked view's id.
 */
public class IndexNewsActivity extends BaseFragmentActivity implements
		OnClickListener {

	/**
	 * Backs the pager adapter. After initviewpage it holds exactly one page, the IndexActivity
	 * fragment.
	 */
	private ArrayList<Fragment> fragmentList;
	private MyApplication myApp;

	private IndexActivity news_activity;

	private News_Lanmu_Adapter myViewPagerAdapter;
	/**
	 * Runs parallel to fragmentList: the map at index n, with keys "name" and "id", labels the
	 * fragment at index n.
	 */
	private List<Map<String, String>> fragmentnames;

	private static int countGetDataNum = 0;

	/**
	 * DAO over the stored version rows; onCreate reads only the first row, into serverVersion.
	 */
	private RuntimeExceptionDao<UpdateVersionModel, String> UpdateVersion;

	public static UpdateVersionModel versionModel;

	/**
	 * Set to "index" just before PinDaoActivity is opened from the right menu. Because it is
	 * static, it keeps that value after this screen is gone.
	 */
	public static String TypeGo = "";
	public static Float localVersion = 1.0f;// 本地版本号
	/**
	 * Static, so other screens can read it; onCreate overwrites it from the first stored version
	 * row when one exists.
	 */
	public static Float serverVersion = 1.0f;// 在线版本号
	private UpdateVersionModel model;

	static int leftFlag = 0;
	static int rightFlag = 0;

	// 广告图片组
	private String[] adImageURL;
	/**
	 * Same length as adImageURL; index j of both arrays comes from the same cached ad.
	 */
	private String[] adTitle;
	private RelativeLayout adLayout;
	private MyAdGallery adgallery;
	private LinearLayout ovalLayout;
	private TextView txtADTitle;
	private List<ADModel> adListData;
	private View adView;

	private AppUploadUtil app;
	/**
	 * Becomes true only after a manual check from the right menu. Handler case 100 uses it so the
	 * "already latest" toast appears for manual checks and not for the automatic check at startup.
	 */
	private boolean isUpload = false;
	private ZDYProgressDialog dialog;

	private NetstateReceiver netReceiver;
	SharedPreferences spWifi;
	/**
	 * First bound to the "XGFLAG" preferences in onCreate to read the push flag, then rebound to
	 * "SP" by init(); every later read and write (RANDOMNUM, isUpload) goes to "SP".
	 */
	private SharedPreferences sp;
	private CircularImage user_icon;
	private TextView net_net;

	// 右侧菜单
	TextView txtRightCheck;
	TextView txtRightUser;
	TextView txtRightMessage;
	TextView txtRightRec;
	TextView txtRightPhotoBG;
	TextView txtRightRead;
	TextView txtRightSetting;
	TextView txtRightCollect;

	// 底部按钮
	private ImageView shouye;
	private ImageView ditu;
	private ImageView tianqi;
	private ImageView saoyisao;

	/**
	 * Holds "0" when nothing is stored under WifiFlag.
	 */
	private String strWifiFlag = "";

	private GridView gvLeftMenu;
	private IndexLeftMenuAdapter leftAdapter;
	
	private SyncHorizontalScrollView mhsv;


	/**
	 * Steps run in a set order. slidingMenu must exist before initviewpage passes it to
	 * IndexActivity, and the views must be found before listeners and the receiver use them.
	 * Exceptions in the first block are swallowed, so the later steps still run if menu setup
	 * fails.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Android requires requestWindowFeature before setContentView; setFeatureInt after the
			// content is set installs the custom title layout.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.index_list_data);
			getWindow()
					.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
							R.layout.custom_index_title);

			// 获得slidingMenu
			slidingMenu = new SlidingMenu(this);
			// 设置为左右两边都可滑出菜单  
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			// The behind offset is the width of content that stays visible while either menu is
			// open.
			slidingMenu.setBehindOffsetRes(R.dimen.index_left_width);

			// 仅边缘区域可滑出菜单
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			try {
				slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			} catch (Exception e) {
			}

			//左侧菜单
			slidingMenu.setMenu(R.layout.activity_index_left);
			//右侧菜单
			slidingMenu.setSecondaryMenu(R.layout.activity_index_right);
			
			//关闭时的监听
			slidingMenu.setOnCloseListener(new OnCloseListener() {

				// Fires when a close starts. Until then btnNavLeft is assigned further down; the
				// listener only runs after a gesture, by which time the field is set.
				@Override
				public void onClose() {
					//如果是左抽屉
					if(slidingMenu.isMenuShowing()){
						btnNavLeft.setImageResource(R.drawable.dt_standard_index_nav_left);
					}
					else
					{
						btnNavLeft.setImageResource(R.drawable.index_nav);
					}
				}
				
			});
			
			myApp = (MyApplication) getApplication();

			// sharePreference
			sp = this.getSharedPreferences("XGFLAG", Activity.MODE_PRIVATE);
			// Registers for push unless Flage is stored as "0". A missing key reads "", which is
			// not "0", so a fresh install registers.
			if (!"0".equals(sp.getString("Flage", ""))) {
				XGPushManager.registerPush(getApplicationContext());
			}

			//打开时的监听
			slidingMenu.setOnOpenListener(new OnOpenListener() {

				@Override
				public void onOpen() {
					if(slidingMenu.isMenuShowing()){
						btnNavLeft.setImageResource(R.drawable.dt_standard_index_nav_left);
					}
					else
					{
						btnNavLeft.setImageResource(R.drawable.index_nav);
					}
				}
				
			});
			
			//左侧图标
			btnNavLeft = (ImageButton)findViewById(R.id.index_imgLeftNav);
			// Toggles the left menu and sets the icon at once, instead of waiting for the
			// open/close listeners.
			btnNavLeft.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(slidingMenu.isMenuShowing()){
						slidingMenu.showContent();
						btnNavLeft.setImageResource(R.drawable.index_nav);
					}else{
						slidingMenu.showMenu();
						btnNavLeft.setImageResource(R.drawable.dt_standard_index_nav_left);
					}
				}
			});
			
			//菜单关闭完成的监听
			slidingMenu.setOnClosedListener(new OnClosedListener() {

				@Override
				public void onClosed() {
					// This pair of listeners fires after an animation ends and drives the right
					// user icon, while onOpen/onClose drive the left icon.
					if(slidingMenu.isSecondaryMenuShowing()){
						btnNavUser.setImageResource(R.drawable.dt_standard_index_nav_right_go);
					}
					else
					{
						btnNavUser.setImageResource(R.drawable.index_user);
					}
				}
				
			});
			
			//菜单打开完成的监听
			slidingMenu.setOnOpenedListener(new OnOpenedListener() {

				@Override
				public void onOpened() {
					if(slidingMenu.isSecondaryMenuShowing()){
						btnNavUser.setImageResource(R.drawable.dt_standard_index_nav_right_go);
					}
					else
					{
						// When the left menu finished opening, the user icon is left as it is; it
						// is reset only when neither menu is showing.
						if(!slidingMenu.isMenuShowing()){
							btnNavUser.setImageResource(R.drawable.index_user);
						}
					}
				}
				
			});
			
			//右侧图标
			
			btnNavUser = (ImageButton)findViewById(R.id.index_imgUser);
			btnNavUser.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(slidingMenu.isSecondaryMenuShowing()){
						slidingMenu.showContent();
						btnNavUser.setImageResource(R.drawable.index_user);
					}else{
						slidingMenu.showSecondaryMenu();
						btnNavUser.setImageResource(R.drawable.dt_standard_index_nav_right_go);
					}
				}
			});
			
			
			// Stores "1" for Wi-Fi, "2" for any other network and "0" when no network info is
			// available, in the static SettingActivity.NETSTATE.
			SettingActivity.NETSTATE = getNetType();
			Logcat.I(SettingActivity.NETSTATE);
		} catch (Exception e) {
		}

		// Runs after slidingMenu is created; the field initializer leaves it null until then, and
		// IndexActivity would receive null otherwise.
		initviewpage(); // 初始化viewpager

		initButton();

		UpdateVersion = this.getHelper().get_UpdateVersion();
		try {
			this.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
			localVersion = Float.valueOf("1.0");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Only the first row counts. For example, versionNo "2.1" makes serverVersion 2.1f. With
		// no table or no rows, serverVersion keeps its static value.
		if (UpdateVersion.isTableExists()) {
			List<UpdateVersionModel> queryForAll = UpdateVersion.queryForAll();
			if (queryForAll != null && queryForAll.size() > 0) {
				model = queryForAll.get(0);
			}
			if (model != null) {
				serverVersion = Float.parseFloat(model.getVersionNo());
			}
		}

		// 栏目选择
		gvLeftMenu = (GridView) findViewById(R.id.gvLeftMenu);
		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// Builds the 14 entries in order. Grid position p later reaches case p+1 in selectItem, so
		// both lists must change together.
		for (int i = 1; i <= 14; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (i) {
			case 1:
				map.put("ItemImage", R.drawable.jinggangshan);
				map.put("ItemText", "大美井冈山");
				break;
			case 2:
				map.put("ItemImage", R.drawable.yw);
				map.put("ItemText", "井冈山新闻");
				break;
			case 3:
				map.put("ItemImage", R.drawable.xhzx);
				map.put("ItemText", "新华资讯");
				break;
			case 4:
				map.put("ItemImage", R.drawable.js);
				map.put("ItemText", "景区介绍");
				break;
			case 5:
				map.put("ItemImage", R.drawable.ly);
				map.put("ItemText", "旅游服务");
				break;
			case 6:
				map.put("ItemImage", R.drawable.zs);
				map.put("ItemText", "招商服务");
				break;
			case 7:
				map.put("ItemImage", R.drawable.bmfw);
				map.put("ItemText", "便民服务");
				break;
			case 8:
				map.put("ItemImage", R.drawable.fczs);
				map.put("ItemText", "风采展示");
				break;
			case 9:
				map.put("ItemImage", R.drawable.wx);
				map.put("ItemText", "官方微信");
				break;
			case 10:
				map.put("ItemImage", R.drawable.wb);
				map.put("ItemText", "官方微博");
				break;
			case 11:
				map.put("ItemImage",
						R.drawable.dt_standard_index_left_saoyisao);
				map.put("ItemText", "扫一扫");
				break;
			case 12:
				map.put("ItemImage", R.drawable.dt_standard_index_left_tianqi);
				map.put("ItemText", "天气");
				break;
			case 13:
				map.put("ItemImage", R.drawable.dt_standard_index_left_paike);
				map.put("ItemText", "我是拍客");
				break;
			case 14:
				map.put("ItemImage", R.drawable.dt_standard_index_left_huodong);
				map.put("ItemText", "活动");
				break;
			default:
				break;
			}

			// Each map carries the drawable id under "ItemImage" and the label under "ItemText"
			// for IndexLeftMenuAdapter.
			lstImageItem.add(map);
		}

		try {
			leftAdapter = new IndexLeftMenuAdapter(IndexNewsActivity.this,
					lstImageItem);
			gvLeftMenu.setAdapter(leftAdapter);
			gvLeftMenu.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// selectItem receives the zero-based grid position.
					selectItem(position);
				}

			});
		} catch (Exception e) {
		}

		// After this call sp points at the "SP" preferences, which handler cases 100 and 1001
		// write to.
		init();

		// 右侧菜单
		txtRightUser = (TextView) findViewById(R.id.txtRightUser);
		txtRightPhotoBG = (TextView) findViewById(R.id.txtRightPhotoBG);
		txtRightSetting = (TextView) findViewById(R.id.txtRightSetting);

		txtRightCollect = (TextView) findViewById(R.id.txtRightCollect);
		txtRightRead = (TextView) findViewById(R.id.txtRightRead);
		txtRightRec = (TextView) findViewById(R.id.txtRightRec);
		txtRightCheck = (TextView) findViewById(R.id.txtRightCheck);
		txtRightMessage = (TextView) findViewById(R.id.txtRightMessage);
		user_icon = (CircularImage) findViewById(R.id.user_icon);
		
		
		try {
			// 给按钮绑定事件
			txtRightRead.setOnClickListener(this);

			txtRightRec.setOnClickListener(this);
			txtRightCheck.setOnClickListener(this);
			txtRightMessage.setOnClickListener(this);
			user_icon.setOnClickListener(this);
			txtRightUser.setOnClickListener(this);
			txtRightPhotoBG.setOnClickListener(this);
			txtRightSetting.setOnClickListener(this);
			txtRightCollect.setOnClickListener(this);
		} catch (Exception e) {
		}

		Assistant.IsContectInterNet2(this);

		net_net = (TextView) findViewById(R.id.net_net);
		// The receiver gets net_net and handler and receives connectivity broadcasts until
		// onDestroy unregisters it.
		netReceiver = new NetstateReceiver(this, net_net, handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(netReceiver, intentFilter);

		try {
			net_net.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the system Settings screen by its action string.
					Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
					startActivity(wifiSettingsIntent);
				}
			});

			// The automatic check runs once while the application flag is set; clearing it stops a
			// recreated activity from checking again. dialog is null here, so case 100 skips the
			// dismiss, and isUpload is false, so no "latest" toast appears.
			if (myApp != null && myApp.isUpload()) {
				app = new AppUploadUtil(this, handler);
				app.updateVersion();
				myApp.setUpload(false);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 初始化底部按钮
	 */
	private void initButton() {
		shouye = (ImageView) findViewById(R.id.iv_shouye);
		ditu = (ImageView) findViewById(R.id.iv_ditu);
		tianqi = (ImageView) findViewById(R.id.iv_tianqi);
		saoyisao = (ImageView) findViewById(R.id.iv_saoyisao);

		// iv_shouye gets this listener, but onClick has no case for its id, so tapping it does
		// nothing.
		shouye.setOnClickListener(this);
		ditu.setOnClickListener(this);
		tianqi.setOnClickListener(this);
		saoyisao.setOnClickListener(this);
	}

	private ViewPager viewpager;// ViewPager

	/**
	 * The adapter is built over the empty lists and filled afterward; notifyDataSetChanged after
	 * setAdapter makes the pager see the added page.
	 */
	private void initviewpage() {
		// 拿到viewpager
		viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
		// 得到fragmentList
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		// 初始化自定义适配器
		myViewPagerAdapter = new News_Lanmu_Adapter(getSupportFragmentManager(),
				fragmentList, fragmentnames);

		fragmentList.clear();

		// IndexActivity receives slidingMenu; it becomes page 0 and the only page, labeled "首页"
		// with id "0".
		news_activity = new IndexActivity(slidingMenu);

		fragmentList.add(news_activity);

		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "首页");
		map.put("id", "0");
		fragmentnames.add(map);

		viewpager.setAdapter(myViewPagerAdapter);
		myViewPagerAdapter.notifyDataSetChanged();

	}

	private void init() {
		try {
			spWifi = this.getSharedPreferences("SPWifi",
					Activity.MODE_PRIVATE);
			strWifiFlag = spWifi.getString("WifiFlag", "");

			// An empty stored value is treated as "0".
			if (strWifiFlag.equals("")) {
				strWifiFlag = "0";
			}

			sp = this.getSharedPreferences("SP", Context.MODE_PRIVATE);
			// Seeds RANDOMNUM with "-1" only when it is absent or empty, so case 1001 always has a
			// stored value to compare against.
			if (sp.getString("RANDOMNUM", "").length() < 1) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("RANDOMNUM", "-1");
				editor.commit();
			}

		} catch (Exception e) {
		}

		// 初始化设备信息
		DeviceCommonInfoByFragment dcba = new DeviceCommonInfoByFragment();
		// The network type this returns is not kept.
		dcba.getNetType();

	}

	/**
	 * Requests the channel list for site "56" under the current static Assistant.NEWS_PARENTER.
	 * Replies go to handler2, which only passes them to the base Handler.
	 */
	public void getSubjectChange() {
		String url = "http://portal.newsapp.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
		String stID = "56";
		String parentID = Assistant.NEWS_PARENTER;
		String sign = "1";

		get_news_lanmu(this, url, stID, parentID, sign, new Messenger(
				handler2));
	}

	@Override
	protected void onDestroy() {
		// Nulling the field prevents a second unregisterReceiver, which throws
		// IllegalArgumentException for a receiver that is not registered.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Stays null until onCreate creates the menu.
	 */
	SlidingMenu slidingMenu = null;

	/** 
	* 根据选择的侧滑菜单项，打开对应的页面 
	*  
	* @param i 
	*/
	private void selectItem(int i) {
		// ++i shifts the grid position to the 1-based case numbers. For example, the third cell
		// (position 2) reaches case 3. Sections shown through NewsActivityTab pass their parent id
		// through the static Assistant.NEWS_PARENTER, set before startActivity.
		Intent intent;
		switch (++i) {
		case 1:
			intent = new Intent(IndexNewsActivity.this, NewsActivityTab.class);
			// NEWS_PARENTER keeps this value until another item changes it, and getSubjectChange
			// also reads it.
			Assistant.NEWS_PARENTER = "666";
			intent.putExtra("SubjectName", "走进井冈山");
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(IndexNewsActivity.this, NewsActivityTab.class);
			Assistant.NEWS_PARENTER = "667";
			intent.putExtra("SubjectName", "井冈山新闻");
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(IndexNewsActivity.this, NewsWebView.class);
			intent.putExtra("PageUrl", "http://xhpfm.open.zhongguowangshi.com/open/index?keys=YOUR_APP_KEY&operType=zgws&paramId=d0006");
			intent.putExtra("Title", "新华资讯");
			intent.putExtra("Type", "焦点");
			intent.putExtra("LogoUrl",
					"http://www.news.cn/2014/images/xh_logo.png");
			startActivity(intent);
			break;
		case 4:
			intent = new Intent(IndexNewsActivity.this, NewsActivityTab.class);
			Assistant.NEWS_PARENTER = "864";
			intent.putExtra("SubjectName", "景区介绍");
			startActivity(intent);
			break;
		case 5:
			intent = new Intent(IndexNewsActivity.this,
					DepartmentActivity.class);
			startActivity(intent);
			break;
		case 6:
			intent = new Intent(IndexNewsActivity.this, NewsActivityTab.class);
			Assistant.NEWS_PARENTER = "669";
			intent.putExtra("SubjectName", "招商服务");
			startActivity(intent);
			break;
		case 7:
			intent = new Intent(IndexNewsActivity.this, BianMinActivity.class);
			startActivity(intent);
			break;
		case 8:
			intent = new Intent(IndexNewsActivity.this, NewsActivityTab.class);
			Assistant.NEWS_PARENTER = "670";
			intent.putExtra("SubjectName", "风采展示");
			startActivity(intent);
			break;
		case 9:
			intent = new Intent(IndexNewsActivity.this, NewsWebView.class);
			intent.putExtra("PageUrl", "http://portal.newsapp.example/app/jingangshanfabuweixin.html");
			intent.putExtra("Title", "微信官网");
			intent.putExtra("Type", "微信官网");
			intent.putExtra("LogoUrl",
					"http://assets.newsapp.example/Uploads/Images/20150602143000805748000.png");
			startActivity(intent);
			break;
		case 10:
			String url = "http://weibo.com/0000000000";
			intent = new Intent(IndexNewsActivity.this, NewsWebView.class);
			intent.putExtra("PageUrl", url);
			intent.putExtra("Title", "微博官网");
			intent.putExtra("Type", "微博官网");
			intent.putExtra("LogoUrl",
					"http://assets.newsapp.example/Uploads/Images/20150602143000805748000.png");
			startActivity(intent);
			break;
		case 11:
			intent = new Intent(IndexNewsActivity.this, GoodsCaptureActivity.class);
			startActivity(intent);
			break;
		case 12:
			intent = new Intent(IndexNewsActivity.this, NewsWebView.class);
			intent.putExtra("PageUrl", "http://m.weather.com.cn/mweather/101250101.shtml");
			intent.putExtra("Title", "天气");
			intent.putExtra("LogoUrl", "");
			startActivity(intent);
			break;
		case 13:
			// AllBaoLiaoFragment is started as an activity through an Intent.
			intent = new Intent(IndexNewsActivity.this, AllBaoLiaoFragment.class);
			startActivity(intent);
			break;
		case 14:
			intent = new Intent(IndexNewsActivity.this, ActiveActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	ImageButton btnNavLeft = null;
	ImageButton btnNavUser = null;
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		/** 侧边栏 start **/

		case R.id.user_icon:
			// The user counts as logged in when getUserInfoByOrm returns non-null; otherwise a
			// toast is shown and the login screen opens instead.
			if (Assistant.getUserInfoByOrm(IndexNewsActivity.this) != null)// 如果已登录
			{
				intent = new Intent(this, UploadHeadImgActivity.class);
			} else {
				Toast.makeText(IndexNewsActivity.this, "请先登录！", 1000)
						.show();
				intent = new Intent(this, LoginActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.txtRightUser:
			if (Assistant.getUserInfoByOrm(IndexNewsActivity.this) != null)// 如果已登录
			{
				intent = new Intent(this, UserCenterActivity.class);
			} else {
				Toast.makeText(IndexNewsActivity.this, "请先登录！", 1000)
						.show();
				intent = new Intent(this, LoginActivity.class);
			}
			startActivity(intent);
			break;

		case R.id.txtRightMessage:
			intent = new Intent(this, PushListActivity.class);
			startActivity(intent);
			break;

		case R.id.txtRightRead:
			intent = new Intent(IndexNewsActivity.this, PinDaoActivity.class);
			// TypeGo is set before the start, so it already holds "index" when PinDaoActivity is
			// created.
			TypeGo = "index";
			startActivity(intent);
			break;
		case R.id.txtRightCollect:
			intent = new Intent();
			intent.setClass(IndexNewsActivity.this, MyClollection.class);
			startActivity(intent);
			break;
		case R.id.txtRightRec:
			// Shares plain text through a chooser titled with this activity's title.
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			String curText = "我的正在使用" + getString(R.string.app_name)
					+ "，这是一款新媒体产品，该产品成熟、稳定、用户体验优良，建议你也安装一下，请到各大应用市场搜索“"
					+ getString(R.string.app_name) + "”下载使用。";
			intent.putExtra(Intent.EXTRA_SUBJECT, "好友分享");
			intent.putExtra(Intent.EXTRA_TEXT, curText);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
			break;

		case R.id.txtRightCheck:
			// Marks the check as manual. The dialog shown here is dismissed when handler receives
			// what 100.
			isUpload = true;
			if (Assistant.IsContectInterNet(IndexNewsActivity.this, true)) {
				dialog = new ZDYProgressDialog(IndexNewsActivity.this);
				dialog.createDialog("正在检查...");
				dialog.showDialog();
				app = new AppUploadUtil(this, handler);
				app.updateVersion();
			} else
				Toast.makeText(IndexNewsActivity.this, "请检查网络！",
						Toast.LENGTH_SHORT).show();
			break;

		case R.id.txtRightSetting:
			intent = new Intent(IndexNewsActivity.this, SettingActivity.class);
			startActivity(intent);
			break;
		/** 侧边栏 end **/

		case R.id.iv_ditu:
			// The bottom buttons open web pages in NewsWebView with a Title and an empty LogoUrl.
			intent = new Intent(IndexNewsActivity.this, NewsWebView.class);
			intent.putExtra("PageUrl", "http://www.google.cn/maps/@28.19148,112.981176,18z");
			intent.putExtra("Title", "地图");
			intent.putExtra("LogoUrl", "");
			startActivity(intent);
			break;
		case R.id.iv_tianqi:
			intent = new Intent(IndexNewsActivity.this, NewsWebView.class);
			intent.putExtra("PageUrl", "http://m.weather.com.cn/mweather/101250101.shtml");
			intent.putExtra("Title", "天气");
			intent.putExtra("LogoUrl", "");
			startActivity(intent);
			break;
		case R.id.iv_saoyisao:
			intent = new Intent(IndexNewsActivity.this, GoodsCaptureActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the right panel every time the screen returns, so a login or logout done elsewhere
	 * shows up. Any exception is swallowed and the panel stays as it was.
	 */
	@Override
	public void onResume() {
		try {
			UserInfoModel user = Assistant.getUserInfoByOrm(this);
			if (user != null) {
				if (txtRightPhotoBG != null) {
					// Uses the nickname when it is non-null and non-empty, otherwise the user
					// name.
					if (user.getUserNickName() != null
							&& !user.getUserNickName().equals("")) {
						txtRightPhotoBG.setText(user.getUserNickName());
					} else {
						txtRightPhotoBG.setText(user.getUserName());
					}
					String src = user.getUserIcon();

					// 头像地址可能重复拼接或为相对路径
					if (src.indexOf("http") != src.lastIndexOf("http")) {
						src = src.substring(src.lastIndexOf("http"));
					} else if (src.indexOf("http") == -1) {
						// A path with no "http" is made absolute under the portal root. For
						// example, "Uploads/a.png" is prefixed with the site address.
						src = "http://portal.newsapp.example/" + src;
					}

					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisc(true)
							.imageScaleType(ImageScaleType.NONE)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.showImageOnLoading(R.drawable.dt_standard_index_news_bg)
							.showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
							.showImageOnFail(R.drawable.dt_standard_index_news_bg).build();
					// Loads to a 90x90 target. On failure the default background is shown with
					// FIT_CENTER; on cancel the icon is left unchanged.
					ImageSize mImageSize = new ImageSize(90, 90);
					ImageLoader.getInstance().loadImage(src, mImageSize,
							options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									user_icon.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									super.onLoadingFailed(imageUri, view,
											failReason);

									user_icon
											.setScaleType(ScaleType.FIT_CENTER);
									user_icon
											.setImageResource(R.drawable.dt_standard_index_news_bg);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									super.onLoadingCancelled(imageUri, view);
								}
							});
				} else {
					txtRightPhotoBG.setText(user.getUserName());
				}

			} else {
				// Logged-out state: default photo and a prompt to log in.
				user_icon.setImageResource(R.drawable.dt_standard_index_nav_right_photo);
				txtRightPhotoBG.setText("请先登录");
			}
		} catch (Exception e) {
		}

		super.onResume();
	}

	/**
	 * Time of the last back press that showed the toast. Starting at 0 means the first press
	 * always toasts.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, a press at 10000 ms toasts and stores 10000. A second press at 11500
			// (gap 1500) exits; one at 12500 (gap 2500) toasts again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ExitApplication.getInstance().exit();

			}
			// Returning true consumes the back press, so the first press does not finish the
			// activity.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created during field initialization on the main thread, so it uses that thread's Looper.
	 * handleMessage therefore runs where touching views is allowed.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// msg.obj carries a Boolean: true means an update exists and UpdateManager takes over.
			// The outcome is recorded as "Upload" or "notUpload" under isUpload in the "SP"
			// preferences.
			case 100: {
				if (dialog != null) {
					dialog.dismissDialog();
				}
				boolean f = (Boolean) msg.obj;
				if (f) {

					UpdateManager update = new UpdateManager(
							IndexNewsActivity.this,
							AppUploadUtil.getVersionModel());
					update.Update("2131296347",
							AppUploadUtil.getVersionModel().getDownLoadUrl());

					sp.edit().putString("isUpload", "Upload").commit();

				} else {
					sp.edit().putString("isUpload", "notUpload").commit();

					if (isUpload) {
						Toast.makeText(getApplication(), "已经是最新的版本",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

				break;
			case 1000: {
				try {
					// The banner is always rebuilt from the local cache of ADTypeID "4" rows. The
					// message text only chooses: "暂无更多数据" hides the banner, "清空" deletes those
					// rows first, and any other text shows the cache as it is.
					if (msg.obj.toString().equals("暂无更多数据")) {
						adLayout.setVisibility(View.GONE);
					} else {
						ArrayList<ADModel> alADNewsData = new ArrayList<ADModel>();
						ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
						RuntimeExceptionDao<ADModel, String> adList = getHelper().get_ad_list();
						if (msg.obj.toString().equals("清空")) {
							adList.delete(adList.queryForEq("ADTypeID", "4"));
						}
						ArrayList<ADModel> tempADCacheData = (ArrayList<ADModel>) adList.queryForEq("ADTypeID", "4");
						if (tempADCacheData.size() > 0) {
							alADCacheData.addAll(tempADCacheData);
							adLayout.setVisibility(View.VISIBLE);
							adImageURL = new String[alADCacheData.size()];
							adTitle = new String[alADCacheData.size()];
							for (int j = 0; j < alADCacheData.size(); j++) {
								adImageURL[j] = alADCacheData.get(j).getImgUrl();
								adTitle[j] = alADCacheData.get(j).getADName();
							}
						} else {
							adLayout.setVisibility(View.GONE);
							// This break leaves the switch, so the gallery is not started when the
							// cache is empty.
							break;
						}
						adgallery
								.start(IndexNewsActivity.this, adImageURL,
										new int[] {}, 3000, ovalLayout,
										R.drawable.dot_focused,
										R.drawable.dot_normal, txtADTitle,
										adTitle);
						adgallery
								.setMyOnItemClickListener(new MyOnItemClickListener() {
									@Override
									public void onItemClick(int curIndex) {
										// Stores the clicked ad's routing data in the fields
										// before reporting the click; case 1002 later reads these
										// fields.
										ADFor = alADCacheData.get(curIndex).getADFor();
										ADName = alADCacheData.get(curIndex).getADName();
										LinkTo = alADCacheData.get(curIndex).getLinkTo();
										LinkUrl = alADCacheData.get(curIndex).getLinkUrl();
										ChID = alADCacheData.get(curIndex).getChID();
										getADClickResult(alADCacheData
												.get(curIndex).getID(),
												alADCacheData.get(curIndex)
														.getADName());
									}
								});
					}
				} catch (Exception e) {
				}

				break;
			}
			case 1001: {
				try {
					// The first element of the "list" parcelable list is taken as a list of
					// strings, and its first entry is the value compared below.
					ArrayList<String> arlADData = (ArrayList<String>) msg.getData()
							.getParcelableArrayList("list").get(0);
					if (msg.obj.toString().equals("暂无更多数据")) {
						adLayout.setVisibility(View.GONE);
					} else {
						String strRandomNum = sp.getString("RANDOMNUM",
								"none");
						// For example, a stored "-1" and a received "57" store "57"; if the
						// received value equals the stored one, nothing is written.
						if (!arlADData.get(0).toString().equals(strRandomNum)) {
							strRandomNum = arlADData.get(0).toString();
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("RANDOMNUM", strRandomNum);
							editor.commit();

						}
					}
				} catch (Exception e) {
				}

				break;
			}

			// 点击广告跳转
			case 1002: {
				try {
					// Points are awarded only to a logged-in user; the navigation below runs
					// either way.
					if (Assistant.getUserInfoByOrm(IndexNewsActivity.this) != null) {
						ShowJiFen showJiFen = new ShowJiFen(
								IndexNewsActivity.this,
								"100202",
								"100202",
								"1",
								Assistant.getUserInfoByOrm(IndexNewsActivity.this));
					}
				} catch (Exception e) {
				}
				ADGoTo(ADFor, ADName, LinkTo, LinkUrl, ChID);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * The last clicked ad's routing data, shared between the gallery click listeners and case
	 * 1002. While they are still "", ADGoTo fails to parse ADFor and opens nothing.
	 */
	String ADFor = "";
	String ADName = "";
	String LinkTo = "";
	String LinkUrl = "";
	String ChID = "";

	/**
	 * 获取新闻列表数据Handler
	 * */
	private Handler handler2 = new Handler() {

		// Only passes messages to the base Handler.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};

	};

	private Handler getParentLanmu = new Handler() {

		// Shows msg.obj as a toast when what is 0 and ignores every other code.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(IndexNewsActivity.this, msg.obj.toString(),
						1000).show();
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Returns "1" for Wi-Fi and "2" for any other active network.
	 */
	public String getNetType() {
		String netType = "0";

		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// With no active network, getActiveNetworkInfo returns null. The dereference throws,
			// and the catch leaves "0".
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "1";
			} else {
				netType = "2";

			}
		} catch (Exception e) {
		}

		return netType;
	}

	class ItemClickListener implements OnItemClickListener {

		/**
		 * Has an empty body, so a click received here does nothing.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowid) {
		}
	}

	public void initADView() {
		// The banner stays hidden until cached ad data is bound.
		adLayout = (RelativeLayout) findViewById(R.id.ad_index);
		adgallery = (MyAdGallery) findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout);
		txtADTitle = (TextView) findViewById(R.id.adtitle);
		adLayout.setVisibility(View.GONE);
	}

	/**
	 * Sends a compare request for ad type "4" under site "56"; replies go to handler.
	 */
	public void getADViewFlag() {
		String URL = "http://portal.newsapp.example/interface/CompareAPI.ashx?action=CompareData";
		String StID = "56";
		String ChID = "0";
		String ADType = "4";
		String sign = "1";

		get_ad_compare(this, URL, StID, ChID, ADType, sign,
				new Messenger(handler));
	}

	/**
	 * Requests the home ad list; replies go to handler.
	 */
	public void getDataByADType() {
		String URL = "http://portal.newsapp.example/Interface/ADsAPI.ashx?action=ListAd";
		String StID = "56";
		String Chid = "0";
		String ADType = "2";
		String sign = "1";
		String ADFor = "4";
		String IsIndexAD = "True";

		get_ad_list(this, URL, StID, Chid, ADType, ADFor, IsIndexAD, sign,
				new Messenger(handler));
	}

	/**
	 * Collects device, screen, network and carrier details for one ad click and sends them with
	 * the ad id, with the reply going to handler. Any exception stops the report silently.
	 */
	@SuppressLint("NewApi")
	public void getADClickResult(String ID, String ADName) {
		DeviceCommonInfoByFragment device = new DeviceCommonInfoByFragment();
		try {
			String URL = "http://portal.newsapp.example/interface/StatisticsAPI.ashx?action=InsertADStatistics";
			String OPType = "1";
			String OPID = ID;
			String OPName = "首页";
			String s = Build.BRAND;
			String UserGUID = "00000000-0000-0000-0000-000000000000";
			try {
				UserGUID = Assistant.getUserInfoByOrm(this).getUserGUID();
			} catch (Exception e) {
			}
			// Falls back to the default GUID when there is no logged-in user, whose lookup throws
			// and is caught, or when the GUID is empty.
			if (UserGUID.length() < 1) {
				UserGUID = "00000000-0000-0000-0000-000000000000";
			}
			// Spaces are removed from the device name.
			String Device = device.getDevice().replaceAll(" ", "");
			String System = device.getDeviceVERSION();

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Point size = new Point();
			Display display = wm.getDefaultDisplay();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			// For example, a 1080-wide, 1920-tall display gives "1080*1920".
			String Resolution = width + "*" + height;
			String Network;
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				Network = "1";
			} else {
				Network = "2";
			}

			// 根据IMSI前缀判断运营商
			String CarrierOperator = "0";
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			if (imsi != null) {
				// Maps the subscriber id prefixes to codes "1", "2" or "3"; a null id or any other
				// prefix leaves "0".
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					CarrierOperator = "1";

				} else if (imsi.startsWith("46001")) {
					CarrierOperator = "2";

				} else if (imsi.startsWith("46003")) {
					CarrierOperator = "3";

				}
			}
			String sign = "1";
			String StID = "56";

			get_ad_click(this, URL, OPType, OPID, OPName, UserGUID, Device,
					System, Resolution, Network, CarrierOperator, StID, sign,
					new Messenger(handler));
		} catch (Exception e) {
		}

	}

	/**
	 * Shows the cached type "4" ads without a network round trip. initADView runs only when cached
	 * rows exist; with none, the method returns before binding the banner views.
	 */
	public void bindADCacheData() {
		try {
			ArrayList<ADModel> alADCacheData = new ArrayList<ADModel>();
			ArrayList<ADModel> tempCacheData = new ArrayList<ADModel>();
			ArrayList<ADModel> adCacheData = (ArrayList<ADModel>) getHelper().get_ad_list()
					.queryForEq("ADTypeID", "4");
			if (adCacheData.size() > 0) {
				tempCacheData.addAll(adCacheData);
				initADView();
				adLayout.setVisibility(View.VISIBLE);
				adImageURL = new String[tempCacheData.size()];
				adTitle = new String[tempCacheData.size()];
				for (int j = 0; j < tempCacheData.size(); j++) {
					adImageURL[j] = tempCacheData.get(j).getImgUrl();
					adTitle[j] = tempCacheData.get(j).getADName();
				}
			} else {
				return;
			}
			adgallery.start(IndexNewsActivity.this, adImageURL, new int[] {},
					3000, ovalLayout, R.drawable.dot_focused,
					R.drawable.dot_normal, txtADTitle, adTitle);
			// The same listener as in handler case 1000: it stores the ad's fields, then reports
			// the click.
			adgallery.setMyOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void onItemClick(int curIndex) {
					ADFor = tempCacheData.get(curIndex).getADFor();
					ADName = tempCacheData.get(curIndex).getADName();
					LinkTo = tempCacheData.get(curIndex).getLinkTo();
					LinkUrl = tempCacheData.get(curIndex).getLinkUrl();
					ChID = tempCacheData.get(curIndex).getChID();
					getADClickResult(tempCacheData.get(curIndex).getID(),
							tempCacheData.get(curIndex).getADName());
				}
			});

		} catch (Exception e) {
		}

	}

	public void ADGoTo(String ADFor, String ADName, String LinkTo,
			String LinkUrl, String ChID) {
		try {
			Intent intent = null;
			// ADFor must parse as an integer; otherwise NumberFormatException is caught and
			// nothing opens.
			switch (Integer.parseInt(ADFor)) {
			case 1:
				if (LinkTo.equals("1")) {
					String strTempID = "";
					String strTempGUID = "";
					// LinkUrl holds "type,guid". For example, "3,ab12" gives ResourceType "3" and
					// ID "ab12". Fewer than two parts throws, and the exception is caught.
					String[] LinkUrls = LinkUrl.split(",");
					strTempID = LinkUrls[0];
					strTempGUID = LinkUrls[1];

					intent = new Intent(IndexNewsActivity.this,
							NewsDetailActivity.class);
					intent.putExtra("ID", strTempGUID);
					intent.putExtra("ResourceType", strTempID);
				} else {
					Bundle mBundle = new Bundle();
					mBundle.putString("lanmuid", ChID);
					intent = new Intent(IndexNewsActivity.this,
							NewsActivityTab.class);
					// The channel id goes to NewsActivityTab under lanmuChID.
					intent.putExtra("lanmuChID", ChID);
				}

				break;
			case 2:
				if (LinkTo.equals("1")) {
					String strTempGoodsID = "";
					String[] LinkUrls = LinkUrl.split(",");
					// Only the second part is used, as goodsId; the first part is ignored.
					strTempGoodsID = LinkUrls[1];
					intent = new Intent(IndexNewsActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", strTempGoodsID);
				} else {
					String[] LinkUrls = LinkUrl.split(",");
					// The first part is the goods type and the second is its display name.
					String GoodsType = LinkUrls[0];
					String GoodsTypeName = LinkUrls[1];
					intent = new Intent(IndexNewsActivity.this,
							GoodsListActivity.class);
					intent.putExtra("GoodsType", GoodsType);
					intent.putExtra("GoodsTypeName", GoodsTypeName);
				}
				break;
			case 3:
				if (LinkTo.equals("1")) {
					intent = new Intent(IndexNewsActivity.this,
							ActiveWebView.class);
					intent.putExtra("Title", ADName);
					intent.putExtra("PageUrl", LinkUrl);
				} else {
					intent = new Intent(IndexNewsActivity.this,
							ActiveActivity.class);
				}
				break;
			// For any other ADFor, intent stays null; the startActivity call below throws and the
			// catch ends the method, so nothing opens.
			default:
				break;
			}

			this.startActivity(intent);
		} catch (Exception e) {
		}

	}
}
