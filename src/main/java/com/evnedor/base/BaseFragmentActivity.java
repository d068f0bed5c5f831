/*
 * A base activity for the app's screens. It gives subclasses request helpers: each builds an
 * explicit Intent for one of four HTTP service classes, puts the request code under "api", the
 * caller's Messenger under a key unique to that request, the url and the request fields, and
 * starts the service. The lifecycle overrides do the shared work. onCreate records the screen size
 * and registers with ExitApplication. onResume and onPause report to MobclickAgent. onStart may
 * lay a guide image over the first-level layout. onDestroy releases the ORMLite helper that
 * getHelper obtains lazily.
 */
package com.evnedor.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.application.ExitApplication;
import com.evnedor.service.ADHttpService;
import com.evnedor.service.HttpService;
import com.evnedor.service.NewsHttpService;
import com.evnedor.service.UserCenterHttpService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 主要用于提供比较通用的Service开启方法，和友盟统计功能
 * 
 *
 */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Null until getHelper first runs and again after onDestroy releases it, so subclasses should
	 * go through getHelper rather than read this field directly.
	 */
	public DataHelper dataHelper;
	Animation shake;
	/**
	 * 获得orm辅助
	 * 
	 * @return
	 */
	public DataHelper getHelper() {
		// The helper is obtained only once per activity instance, and later calls return the same
		// object. onDestroy balances this with one releaseHelper, keeping OpenHelperManager's use
		// count in step.
		if (dataHelper == null) {
			dataHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return dataHelper;
	}

	/**
	 * 获取视频频道
	 * 
	 * @param context
	 * @param url
	 * @param StID
	 * @param ParentID
	 * @param messenger
	 */
	public void get_video_channe(Context context, String url, String StID,
			String ParentID, Messenger messenger) {
		// The extra keys are read by name on the receiving side, so their exact spelling and case
		// matter. Methods here differ on purpose or not: this one uses "StID" and "ParentID",
		// while the news methods use "stID" and "parentID".
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_CHANNE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoChanne.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("ParentID", ParentID);
		context.startService(intent);
	}
	/**
	 * 获取视频详细信息
	 * 
	 * @param context
	 * @param url
	 * @param ID
	 * @param messenger
	 */
	public void get_video_detail(Context context, String url, String ID,
			Messenger messenger) {
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_DETAIL_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoDetail.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("ID", ID);
		context.startService(intent);
	}

	/**
	 * 获得图集列表
	 */
	public void get_photos_tuji(Context context, String url, String PhotosID,
			String sign, Messenger messenger) {
		// Although this is a photo-album request, it goes to UserCenterHttpService with a
		// UsercenterAPI code, not to the news or video service.
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.PHOTOS_TUJI_API);
		intent.putExtra("com.evnedor.jingangshanfabu.PhotosTuji.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("PhotosID", PhotosID);
		intent.putExtra("sign", sign);

		context.startService(intent);
	}

	/**
	 * 获取新闻详情
	 * 
	 * @param context
	 * @param url
	 * @param guid
	 * @param sign
	 * @param messenger
	 */
	public void get_new_detail(Context context, String url, String guid,
			String sign, Messenger messenger) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEW_DETAIL_API);
		intent.putExtra("com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("guid", guid);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	/**
	 * 新闻栏目
	 * 
	 * @param context
	 * @param url
	 * @param stID
	 * @param parentID
	 * @param sign
	 * @param messenger
	 */
	public void get_news_lanmu(Context context, String url, String stID,
			String parentID, String sign, Messenger messenger) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEW_LANMU_API);
		intent.putExtra("com.evnedor.jingangshanfabu.news.lanmu.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("stID", stID);
		intent.putExtra("parentID", parentID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	public void get_news_parent_lanmu(Context context, String url, String stID,
			String parentID, String sign, Messenger messenger) {
		// Takes the same extras as get_news_lanmu; only the api code and the messenger key differ.
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEW_LANMU_PARENT_API);
		intent.putExtra("com.evnedor.jingangshanfabu.activity.newsPARENTRT.news_activity.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("stID", stID);
		intent.putExtra("parentID", parentID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	/**
	 * Both sizes are filled in pixels from the default display in onCreate and are private to this
	 * class.
	 */
	private int screenWidth;
	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 获得当前手机的分辨率 */
		WindowManager windowmanager = this.getWindowManager();
		Display display = windowmanager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Each activity extending this class adds itself to the ExitApplication singleton as it is
		// created.
		ExitApplication.getInstance().addActivity(this);

	}
	
	public void user_center(Context context, String userGuid, String url,
			Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_CENTER_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.setting.UserCenterModel.message",
				messenger);
		// Sends only the user GUID and url; the service decides what profile data to fetch from
		// the api code.
		intent.putExtra("UserGUID", userGuid);
		intent.putExtra("url", url);
		context.startService(intent);
	}

	public void user_modify(Context context, String userid, String url,
			String UserGUID, String UserAddress, String UserEmail,
			String UserZipPost, String UserPhone, String UserNickName,
			String UserRealName, Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_MODIFY_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.setting.UserModify.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserAddress", UserAddress);
		intent.putExtra("UserEmail", UserEmail);
		intent.putExtra("UserRealName", UserRealName);
		intent.putExtra("UserNickName", UserNickName);
		intent.putExtra("UserPhone", UserPhone);
		intent.putExtra("UserZipPost", UserZipPost);
		// Sends both "userid" and "UserGUID", so the caller must supply both identifiers.
		intent.putExtra("userid", userid);
		context.startService(intent);
	}

	// modify
	public void user_modify_pwd(Context context, String url, String UserGUID,
			String UserOldPassWord, String UserNewPassWord, Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_MODIFY_PWD_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.setting.UserModifyPwd.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserOldPassWord", UserOldPassWord);
		intent.putExtra("UserNewPassWord", UserNewPassWord);
		context.startService(intent);
	}

	/**
	 * 
	 * 登录
	 * 
	 * @param context
	 * @param url
	 * @param stid
	 * @param UserName
	 * @param UserPassWord
	 * @param messenger
	 */
	public void user_login(Context context, String url, String stid,
			String UserName, String UserPassWord, Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_LOGIN_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.setting.UserLogin.message",
				messenger);
		intent.putExtra("url", url);
		// Here the site id goes under "StID", while user_register puts it under "stID" and the
		// collects methods under "stid".
		intent.putExtra("StID", stid);
		intent.putExtra("UserName", UserName);
		intent.putExtra("UserPassWord", UserPassWord);
		context.startService(intent);
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param url
	 * @param UserPassWord
	 * @param userZipPost
	 * @param userName
	 * @param userRealName
	 * @param userNickName
	 * @param stID
	 * @param userEmail
	 * @param userAddress
	 * @param userPhone
	 * @param messenger
	 */
	public void user_register(Context context, String url,
			String UserPassWord, String userZipPost, String userName,
			String userRealName, String userNickName, String stID,
			String userEmail, String userAddress, String userPhone,
			Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_REGIST_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.setting.RegisterActivity.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("UserPassWord", UserPassWord);
		intent.putExtra("userZipPost", userZipPost);
		intent.putExtra("userName", userName);
		intent.putExtra("userRealName", userRealName);
		intent.putExtra("userNickName", userNickName);
		intent.putExtra("stID", stID);
		intent.putExtra("userEmail", userEmail);
		intent.putExtra("userAddress", userAddress);
		intent.putExtra("userPhone", userPhone);
		context.startService(intent);
	}
	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The statistics call comes after super and is paired with the one in onPause, so every
		// activity extending this class is counted without code of its own.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataHelper != null) {
			// Release happens only if this activity actually acquired a helper, so an activity
			// that never called getHelper does not lower the shared use count.
			OpenHelperManager.releaseHelper();
			dataHelper = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so addGuideImage relies on the stored
		// flag and on guideAdded to avoid stacking overlays.
		addGuideImage();
	};
	/**
	 * 引导图片的addview 这里只对第一个版本的Activity要求添加，这里必须在xml中定义一个相同的id为my_content_view,用于证明是第一级别的
	 */
	public void addGuideImage() {
		View view = getWindow().getDecorView().findViewById(
				R.id.my_content_view);
		// The overlay needs a view with id my_content_view in the layout, and a stored flag that
		// says this activity has not been guided yet. The flag is keyed by the concrete subclass
		// name, so each screen is guided separately.
		if (null != view
				&& !MyPreferences.activityIsGuided(this,
						this.getClass().getName())) {
			ViewParent viewParent = view.getParent();
			// If the marker's direct parent is not a FrameLayout, the code climbs to the ancestor
			// three levels up. If that one is not a FrameLayout either, nothing is added.
			if (!(viewParent instanceof FrameLayout)) {
				viewParent = view.getParent().getParent().getParent();
			}
			if (viewParent instanceof FrameLayout) {
				final FrameLayout frameLayout = (FrameLayout) viewParent;

				// A subclass must call setGuideResId with a nonzero drawable id before onStart,
				// for example in its onCreate, or no guide appears.
				if (0 != guideResourceId && !guideAdded) {
					final ImageView guideImage = new ImageView(this);
					// MATCH_PARENT with FIT_XY stretches the image over the whole frame, so it
					// covers the content and catches the first tap.
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					guideImage.setLayoutParams(layoutParams);
					guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
					guideImage.setImageResource(guideResourceId);

					guideImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A tap removes the overlay and stores the guided flag under the
							// application context. Later visits then fail the activityIsGuided
							// check and add nothing.
							frameLayout.removeView(guideImage);
							MyPreferences
									.setIsGuided(
											BaseFragmentActivity.this
													.getApplicationContext(),
											BaseFragmentActivity.this
													.getClass().getName());
						}
					});
					frameLayout.addView(guideImage);
					// Set only after the view is attached. It is never reset in this class, so one
					// instance adds the overlay at most once.
					guideAdded = true;

				}
			}
		}

	}

	/**
	 * Zero means no guide image; addGuideImage skips the overlay in that case.
	 */
	private int guideResourceId = 0;
	/** The overlay is added once; a later onStart finds it still shown until it is tapped. */
	private boolean guideAdded;

	protected void setGuideResId(int resId) {
		guideResourceId = resId;
	}
	
	/**
	 * 获得所有的子视图，包括第一层次的子视图，并为其中的TextView设置字体
	 * 
	 * @return
	 */
	public List<View> getAllChildViews(String font_path) {
		// Starts from the decor view, which is itself left out of the result.
		View view = getWindow().getDecorView();
		return getAllChildViews(view, font_path);
	}

	private List<View> getAllChildViews(View view, String font_path) {
		List<View> allchildren = new ArrayList<View>();
		// The font file is read on each recursive call, leaf views included, before the code
		// checks whether the view has children.
		Typeface tf = Typeface.createFromFile(font_path);
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View viewchild = vp.getChildAt(i);
				allchildren.add(viewchild);
				// Descendants are added right after their parent, giving depth-first pre-order.
				// For example, with a decor holding group A (containing TextView T) and then view
				// B, the list is [A, T, B], and T gets the typeface.
				allchildren.addAll(getAllChildViews(viewchild, font_path));
				if (viewchild instanceof TextView) {
					TextView tv = (TextView) viewchild;
					tv.setTypeface(tf);
				}

			}
			// A view that is not a ViewGroup ends the recursion and returns an empty list, so
			// leaves add nothing beyond themselves.
			return allchildren;
		}
		return allchildren;
	}

	/**
	 * 广告列表
	 */
	public void get_ad_list(Context context, String url, String strID,
			String chid, String adtype, String adFor, String isIndex,
			String sign, Messenger messenger) {
		// The parameters are renamed into server-style keys: strID becomes "StID", chid becomes
		// "Chid", adtype becomes "ADType" and isIndex becomes "IsIndexAD".
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.list.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("ADType", adtype);
		intent.putExtra("ADFor", adFor);
		intent.putExtra("Chid", chid);
		intent.putExtra("IsIndexAD", isIndex);
		intent.putExtra("sign", sign);
		intent.putExtra("StID", strID);
		context.startService(intent);

	}

	/**
	 * 广告比较
	 */
	public void get_ad_compare(Context context, String url, String stid,
			String chid, String adtype, String sign, Messenger messenger) {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_COMPARE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.compare.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("StID", stid);
		intent.putExtra("ADType", adtype);
		// The channel id goes under "ChID" here, but under "Chid" in get_ad_list.
		intent.putExtra("ChID", chid);
		intent.putExtra("sign", sign);
		context.startService(intent);

	}

	/**
	 * 广告点击
	 */
	public void get_ad_click(Context context, String url, String OPType,
			String OPID, String OPName, String UserGUID, String Device,
			String System, String Resolution, String Network,
			String CarrierOperator, String stid, String sign,
			Messenger messenger) {
		// The device details (Device, System, Resolution, Network, CarrierOperator) come in from
		// the caller; nothing here gathers them.
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_CLICK_COUNT_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.click.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("OPType", OPType);
		intent.putExtra("OPID", OPID);
		intent.putExtra("OPName", OPName);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("Device", Device);
		intent.putExtra("System", System);
		intent.putExtra("Resolution", Resolution);
		intent.putExtra("Network", Network);
		intent.putExtra("CarrierOperator", CarrierOperator);
		intent.putExtra("StID", stid);
		intent.putExtra("sign", sign);
		context.startService(intent);

	}
	/**
	 * 
	 * 用户收藏
	 * 
	 * @param context
	 * @param url
	 * @param CollectType
	 * @param stid
	 * @param CollectID
	 * @param UserGUID
	 * @param userName
	 * @param messenger
	 */
	public void add_user_collects(Context context, String url,
			String CollectType, String stid, String CollectID,
			String UserGUID, String userName, Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		// The order of putExtra calls does not matter. Each key is stored once in the Intent's
		// bundle, and a repeated key keeps the last value.
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.ADD_COLLECTS_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.userCollects.message",
				messenger);
		intent.putExtra("CollectType", CollectType);
		// The collects requests put the site id under a lower-case "stid" key.
		intent.putExtra("stid", stid);
		intent.putExtra("CollectID", CollectID);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("userName", userName);
		context.startService(intent);

	}

	/**
	 * 获得用户收藏列表
	 * 
	 * @param context
	 * @param url
	 * @param CollectType
	 * @param stid
	 * @param UserGUID
	 * @param messenger
	 */
	public void get_collects_list(Context context, String url,
			String CollectType, String stid, String UserGUID,
			Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.GET_COLLECTS_LIST_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.GetCollectsList.message",
				messenger);
		intent.putExtra("CollectType", CollectType);
		intent.putExtra("stid", stid);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);

	}

	/**
	 * 
	 * 删除用户收藏
	 * 
	 * @param context
	 * @param url
	 * @param ID
	 * @param messenger
	 */
	public void del_user_collects(Context context, String url, String ID,
			Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.DEL_COLLECTS_API);
		intent.putExtra(
				"com.evnedor.jingangshanfabu.userDelCollects.message",
				messenger);
		// Deletion is by record ID alone; no user GUID is sent.
		intent.putExtra("ID", ID);
		context.startService(intent);

	}
	/**
	 * 市县新闻栏目
	 * 
	 * @param context
	 * @param url
	 * @param stID
	 * @param parentID
	 * @param sign
	 * @param messenger
	 */
	public void get_shXun_lanmu(Context context, String url, String stID,
			String parentID, String sign, Messenger messenger) {
		Intent intent = new Intent(context, NewsHttpService.class);
		// Uses its own api code but the same messenger key as get_news_lanmu, so a receiver that
		// reads that key gets the replies to both requests.
		intent.putExtra("api", NewsAPI.XHXUN_LANMU_API);
		intent.putExtra("com.evnedor.jingangshanfabu.news.lanmu.message",
				messenger);
		intent.putExtra("url", url);
		intent.putExtra("stID", stID);	
		intent.putExtra("parentID", parentID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
}
