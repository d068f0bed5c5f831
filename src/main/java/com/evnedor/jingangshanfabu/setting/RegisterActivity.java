/*
 * Runs the registration screen in two ways. The local form checks user name, phone, email and
 * password, then hands the values to UploadHeadImgActivity as intent extras. The ShareSDK path for
 * Sina Weibo, QQ and WeChat is a chain of steps: a platform callback posts the profile map to
 * handleMessage, which calls user_thread_login reporting to handler3. handler3 either logs in
 * through user_login and handler, which logs in again reporting to handler2, or saves the returned
 * user and fetches its collections through hand. The fields plat, userid, password and user carry
 * state between steps, so each step relies on the one before having set them, and the "UserInfo"
 * preferences collect name, GUID and password along the way.
 */
package com.evnedor.jingangshanfabu.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.userscore.ShowJiFen;
import com.evnedor.jingangshanfabu.db.news.NewsCollects;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.UserCollectionVideo;
import com.evnedor.jingangshanfabu.view.ZDYProgressDialog;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click, focus, ShareSDK action and UIHandler callback, so every event for this
 * screen arrives in the methods below.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback, PlatformActionListener, View.OnFocusChangeListener {
	/**
	 * Filled only by setType; it stays null until that is called.
	 */
	private List<Platform> platforms;
	/**
	 * Agreement box; registration goes ahead only when it is checked.
	 */
	private CheckBox check;
	private EditText ed_number, ed_phone, ed_mail, ed_password, ed_othername,
			ed_password_again;

	/**
	 * Working copies of the form values set by RegistUser; password is also overwritten in
	 * handler3 and read later by handler.
	 */
	private String number, phone, mail, password, othername, password_again;
	private RelativeLayout register_rel1, register_rel2, register_rel3,
			register_rel4, register_othername, register_rel5;

	SharedPreferences sp;
	/**
	 * ORMLite DAO for user rows keyed by a String id, taken from getHelper() in onCreate.
	 */
	private RuntimeExceptionDao<UserInfoModel, String> user_mode;
	/**
	 * Shared progress dialog; each dismissal first checks that its inner dialog exists and is
	 * showing.
	 */
	private ZDYProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		dialog = new ZDYProgressDialog(this);
		// collects is declared further down but must be set here, before hand writes collection
		// rows into it.
		collects = getHelper().get_collects();

		ed_number = (EditText) findViewById(R.id.ed_number);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_mail= (EditText) findViewById(R.id.ed_mail);
		ed_password = (EditText) findViewById(R.id.ed_password);
		ed_othername = (EditText) findViewById(R.id.ed_othername);
		ed_password_again = (EditText) findViewById(R.id.ed_password_again);

		register_rel1 = (RelativeLayout) findViewById(R.id.register_rel1);
		register_rel2 = (RelativeLayout) findViewById(R.id.register_rel2);
		register_rel3 = (RelativeLayout) findViewById(R.id.register_rel3);
		register_rel4 = (RelativeLayout) findViewById(R.id.register_rel4);
		register_othername = (RelativeLayout) findViewById(R.id.register_othername);
		register_rel5 = (RelativeLayout) findViewById(R.id.register_rel5);

		user_mode = getHelper().get_user_mode();
		TextView register = (TextView) findViewById(R.id.register_registerbar);
		TextView login = (TextView) findViewById(R.id.register_logintv);
		ImageView back = (ImageView) findViewById(R.id.register_return);
		check = (CheckBox) findViewById(R.id.register_checkedimg);
		RelativeLayout registe = (RelativeLayout) findViewById(R.id.rel_register);
		TextView registertv = (TextView) findViewById(R.id.register_registertv);

		// 第三方登录的按钮
		ImageView sina = (ImageView) findViewById(R.id.register_sinaimg);
		ImageView qq = (ImageView) findViewById(R.id.register_qqimg);
		ImageView weixin = (ImageView) findViewById(R.id.register_weixinimg);

		// All input fields share onFocusChange, which swaps the border drawable of the field's
		// container.
		ed_number.setOnFocusChangeListener(this);
		ed_phone.setOnFocusChangeListener(this);
		ed_mail.setOnFocusChangeListener(this);
		ed_password.setOnFocusChangeListener(this);
		ed_othername.setOnFocusChangeListener(this);
		ed_password_again.setOnFocusChangeListener(this);

		register.setOnClickListener(this);
		registe.setOnClickListener(this);
		login.setOnClickListener(this);
		back.setOnClickListener(this);
		registertv.setOnClickListener(this);
		sina.setOnClickListener(this);
		qq.setOnClickListener(this);
		weixin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_return:
			finish();
			break;
		// Opens LoginActivity and closes this screen, so Back does not return here.
		case R.id.register_registerbar:
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
			break;

		case R.id.rel_register:
			// 注册
			RegistUser();
			break;
		case R.id.register_logintv:
			// 账号登录
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.register_sinaimg:
			// 新浪
			isLoading = true;
			plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			// With a stored authorization this tap only clears it and starts no request; the next
			// tap finds the platform invalid, attaches the listener and calls showUser.
			if (plat.isValid()) {
				ShareSDK.removeCookieOnAuthorize(false);
				plat.removeAccount();
			} else {
				plat.getName();
				plat.setPlatformActionListener(this);
				String account = plat.getDb().getUserId();
				// type is 0 unless setType was called, so null is passed here and the stored user
				// id goes unused.
				plat.showUser(type == 0 ? null : account);
			}
			break;
		case R.id.register_qqimg:
			// qq
			isLoading = true;
			plat = ShareSDK.getPlatform(QQ.NAME);
			String qqname = plat.getName();
			plat.setPlatformActionListener(this);

			// qqaccound is set only for Weibo platform names, so for QQ it stays null; with type 0
			// null is passed either way.
			String qqaccound = null;
			if ("SinaWeibo".equals(qqname)) {
				qqaccound = SDK_SINAWEIBO_UID;// 新浪的官方SDK账号
			} else if ("TencentWeibo".equals(qqname)) {
				qqaccound = SDK_TENCENTWEIBO_UID;// 腾讯微博的官方SDK账号
			}
			plat.showUser(type == 0 ? null : qqaccound);
			break;
		case R.id.register_weixinimg:
			// 微信
			isLoading = true;
			plat = ShareSDK.getPlatform(Wechat.NAME);
			String wechatname = plat.getName();
			plat.setPlatformActionListener(this);
			if ("SinaWeibo".equals(wechatname)) {
			} else if ("TencentWeibo".equals(wechatname)) {
			}
			plat.showUser(null);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks fields in a fixed order so that only the first failure is toasted. On success it
	 * hands the values, including the submit URL, to UploadHeadImgActivity as extras instead of
	 * sending them itself.
	 */
	private void RegistUser() {
		// 注册

		try {
			// The name is URL-encoded before the alphanumeric check, so only characters that
			// encoding leaves unchanged survive: "abc123" stays "abc123" and passes, while "ab c"
			// becomes "ab+c" and fails. If encoding threw, number would keep its previous value.
			number = URLEncoder
					.encode(ed_number.getText().toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		phone = ed_phone.getText().toString();
		mail = ed_mail.getText().toString();
		password = ed_password.getText().toString();
		// Nickname and real name are both taken from the phone number, and the confirm value
		// mirrors password, so the on-screen name and confirm fields are not read.
		othername=phone;
		password_again = password;

		String usernamecheck = "^[A-Za-z0-9]+$";
		Pattern regexusername = Pattern.compile(usernamecheck);
		Matcher matcher_username = regexusername.matcher(number);
		boolean isusernameMatched = matcher_username.matches();

		// Whitespace is stripped only after the user name was matched, and mail is never stripped,
		// so a trailing space in the email fails its pattern.
		number = number.replaceAll("\\s*", "");
		password = password.replaceAll("\\s*", "");
		phone = phone.replaceAll("\\s*", "");
		password_again = password_again.replaceAll("\\s*", "");

		// Requires a leading 1, then one or more digits 3–8, then nine digits. "13812345678"
		// matches as 1, 3, then 812345678, while "12812345678" fails on its second digit.
		String check2 = "^[1][3-8]+\\d{9}$";
		Pattern regex = Pattern.compile(check2);
		Matcher matcher = regex.matcher(phone);
		boolean isMatched = matcher.matches();
		// Accepts a local part of letters, digits, '_' or '-', then an '@' and a domain label,
		// then at least one more dot-separated label.
		String check_email="^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
		 Pattern regex1 = Pattern.compile(check_email); 
         Matcher matcher1 = regex1.matcher(mail);
         boolean isMatched1 = matcher1.matches();
		// Without a connection nothing is checked; only the network toast appears.
		if (Assistant.IsContectInterNet2(this)) {
			if ("".equals(number)) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (isusernameMatched == false) {
				Toast.makeText(this, "请按正确格式输入", Toast.LENGTH_SHORT).show();
			} else if (number.length() < 6 || number.length() > 12) {
				Toast.makeText(this, "用户名为6-12字母或数字组成", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phone)) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else if (isMatched != true) {
				Toast.makeText(this, "手机号输入格式不正确", Toast.LENGTH_SHORT).show();
			}else if("".equals(mail)){
				Toast.makeText(this, "邮箱号不能为空", Toast.LENGTH_SHORT).show();
			}else if(isMatched1!=true){
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			} else if ("".equals(password)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) {
				Toast.makeText(this, "密码太过简单,长度至少为6", Toast.LENGTH_SHORT).show();
			} else if ("".equals(password_again)) {
				Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (check.isChecked()) {
				String url = "http://api.newsportal.example/Interface/RegisterAPI.ashx?action=InsertRegister";
				String UserPassWord = password;
				String UserZipPost = "1";
				// Only name, nickname, real name and email pass through HttpUtils_2.Encoded;
				// password and phone go as typed, after whitespace removal.
				String UserName = HttpUtils_2.Encoded(number);
				String UserRealName = HttpUtils_2.Encoded(othername);
				String UserNickName = HttpUtils_2.Encoded(othername);
				String StID = "56";
				String UserEmail = HttpUtils_2.Encoded(mail);
				String UserAddress = "hunan";
				String UserPhone = phone;
				String UserSource = "1";

				Intent i = new Intent(RegisterActivity.this,
						UploadHeadImgActivity.class);
				i.putExtra("url", url);
				i.putExtra("UserPassWord", UserPassWord);
				i.putExtra("UserZipPost", UserZipPost);
				i.putExtra("UserName", UserName);
				i.putExtra("UserNickName", UserNickName);
				i.putExtra("UserRealName", UserRealName);
				i.putExtra("StID", StID);
				i.putExtra("UserEmail", UserEmail);
				i.putExtra("UserAddress", UserAddress);
				i.putExtra("UserPhone", UserPhone);
				i.putExtra("UserSource", UserSource);
				i.putExtra("UserSex", UserPhone);
				startActivity(i);

				// finish() only schedules the close, so the password write below still runs.
				finish();

				sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
				sp.edit().putString("UserPassWord", UserPassWord).commit();

			} else {
				Toast.makeText(this, "请先同意协议！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请先连接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v is non-null here because isShouldHideInput returns true only for an
					// EditText.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	// 判断是否离开的是编辑框
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.ed_number:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (hasFocus) {
					register_rel1
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
				} else {
					register_rel1
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				}
			}
			break;
		case R.id.ed_othername:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (hasFocus) {
					register_othername
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
				} else {
					register_othername
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				}
			}
			break;
		case R.id.ed_phone:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (hasFocus) {
					register_rel2
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
				} else {
					register_rel2
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				}
			}
			break;
		case R.id.ed_mail:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (hasFocus) {
					register_rel3
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
				} else {
					register_rel3
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				}
			}
			break;
		case R.id.ed_password:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (hasFocus) {
					register_rel4
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
				} else {
					register_rel4
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				}
			}
			break;
		case R.id.ed_password_again:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (hasFocus) {
					register_rel5
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewfulllinebgimg));
				} else {
					register_rel5
							.setBackground(getResources()
									.getDrawable(
											R.drawable.dt_standard_registeruserpage_txtviewdottedlinebgimg));
				}
			}
			break;
		default:
			break;
		}

	}

	// --------------------------第三方登录---------------------
	/** 该页面是否正在载入 */
	private boolean isLoading;
	/** 该页面是否开始过 */
	private boolean isStart = false;

	/** 调用分享的类型 */
	private int type;
	/** 新浪微博的官方SDK账号 */
	public static final String SDK_SINAWEIBO_UID = "sdk-user@mail.example";
	/** 腾讯微博的官方SDK账号 */
	public static final String SDK_TENCENTWEIBO_UID = "shareSDK";

	/** 要执行授权登录的平台 */
	Platform plat;

	/**
	 * Receives the result of the first user_login started by handler3. The user list arrives
	 * nested as element 0 of the parcelable list "list". An empty list closes the progress dialog
	 * and stops. Otherwise the name, the password field and the GUID go to "UserInfo", and
	 * user_login runs again, reporting to handler2.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 0 shows msg.obj as a long toast.
			case 0:
				Toast.makeText(RegisterActivity.this, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;

			case 1:
				ArrayList<UserInfoModel> temp_list = (ArrayList) msg.getData()
						.getParcelableArrayList("list").get(0);
				String faildetailsReason = (String) msg.obj;
				UserInfoModel u = null;
				if (temp_list.size() > 0) {
					u = temp_list.get(0);
				} else {
					// 没有用户：不再登录，关掉“正在登录...”
					dialog.dismissDialog();
					break;
				}
				String url = "http://api.newsportal.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
				String StID = "56";
				String UserName = u.getUserName();
				// In the third-party path, password holds what handler3 stored there, the user
				// name.
				String UserPassWord = password;

				sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
				sp.edit().putString("username", UserName).commit();
				sp.edit().putString("userpassword", password).commit();
				sp.edit().putString("userguid", u.getUserGUID()).commit();

				user_login(RegisterActivity.this, url, StID, UserName,
						UserPassWord,
						new Messenger(handler2));
				break;
			}
		};
	};

	/**
	 * Final step of the login chain. On success it awards points through ShowJiFen, opens
	 * UploadHeadImgActivity and closes this screen. Only API.HANDLER_GETDATA_SUCCESS has a case.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.HANDLER_GETDATA_SUCCESS:
				Toast.makeText(RegisterActivity.this, "注册并登录成功！",
						Toast.LENGTH_SHORT).show();
				new ShowJiFen(RegisterActivity.this, "100101",
						"1", "1", Assistant.getUserInfoByOrm(RegisterActivity.this));
				Intent intent = new Intent(RegisterActivity.this,UploadHeadImgActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		};
	};
	/**
	 * Stores the collection lists that getCollects requested. News items become rows of type "1"
	 * keyed by resource GUID, and videos become rows of type "2" keyed by getID2. It reads user,
	 * so handler3 case 10 must already have set it.
	 */
	private Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.HANDLER_GETDATA_SUCCESS:
				ArrayList<NewsCollects> temp_list = (ArrayList) msg.getData()
						.getParcelableArrayList("list").get(0);
				if (temp_list.size() > 0) {
					for (NewsCollects n : temp_list) {
						UserCollects u = new UserCollects();
						u.setCollectType("1");
						u.setStid("56");
						u.setCollectID(n.getResourceGUID());
						u.setID(n.getID());
						u.setResourceGUID(n.getResourceGUID());

						u.setUserGUID(user.getUserGUID());
						u.setUserName(user.getUserName());
						// A row is created only when the table exists and no row has that
						// CollectID, so repeated ids within one response yield a single row.
						if (collects.isTableExists()
								&& !collects.idExists(u.getCollectID())) {
							collects.create(u);
						}
					}
				}
				break;
			case 1002:
				try {
					ArrayList<UserCollectionVideo> vtemp_list = (ArrayList) msg.getData()
							.getParcelableArrayList("list").get(0);
					if (vtemp_list.size() > 0) {
						for (UserCollectionVideo n : vtemp_list) {
							UserCollects u = new UserCollects();
							u.setMediaID(n.getMediaID());
							u.setID(n.getID());
							u.setCollectType("2");
							u.setCollectID(n.getID2());
							u.setStid("56");
							u.setUserGUID(user.getUserGUID());
							u.setUserName(user.getUserName());

							if (collects.isTableExists()
									&& !collects.idExists(u.getCollectID())) {
								collects.create(u);
							}
						}
					}

				} catch (Exception e) {

				}
				hand.sendEmptyMessage(1030);
				break;
			// Closes the dialog, awards points and finishes the screen. Only the video branch
			// leads here, so the close does not wait for the news branch to arrive.
			case 1030:
				if (dialog != null && dialog.getDialog() != null
						&& dialog.getDialog().isShowing()) {
					dialog.dismissDialog();
				}
				Toast.makeText(RegisterActivity.this, "登录成功！", 1000).show();
				// 第三方登录成功后增加积分
				new ShowJiFen(RegisterActivity.this, "100102", "1", "1", Assistant.getUserInfoByOrm(RegisterActivity.this));
				finish();
				break;
			}
		}
	};

	/**
	 * Requests collections of the given type for user's GUID. Both calls report to hand, which
	 * tells the replies apart by their what code.
	 */
	private void getCollects(String type) {
		get_collects_list(RegisterActivity.this,
				"http://api.newsportal.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID",
				type, "56", user.getUserGUID(), new Messenger(hand));
	}

	// 保存用户信息到本地数据库
	RuntimeExceptionDao<UserCollects, String> collects;
	/**
	 * Set only by handler3 case 10 and read by hand and getCollects; it is null before then.
	 */
	UserInfoModel user;
	/**
	 * Receives replies from user_thread_login. Code 1 logs the returned user in, and code 10 saves
	 * the returned user locally and fetches its collections. An empty list ends either case
	 * without action.
	 */
	private Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				ArrayList<UserInfoModel> temp_list = (ArrayList) msg.getData()
						.getParcelableArrayList("list").get(0);
				String faildetailsReason = (String) msg.obj;
				UserInfoModel u = null;
				if (temp_list.size() > 0) {
					u = temp_list.get(0);

				} else {
					break;
				}

				String UserName = u.getUserName();

				sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
				sp.edit().putString("username", UserName).commit();
				sp.edit().putString("userguid", u.getUserGUID()).commit();
				// This dialog is closed by handler on an empty result, by hand step 1030, or by
				// the cancel and error callbacks.
				dialog.createDialog("正在登录...");
				dialog.showDialog();

				String url = "http://api.newsportal.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
				String StID = "56";
				// The user name is sent as the password value and is also saved under
				// "UserPassWord".
				String UserPassWord = UserName;
				// handler 收到结果后用 password 再次登录
				password = UserPassWord;

				sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
				sp.edit().putString("UserPassWord", UserPassWord).commit();

				user_login(RegisterActivity.this, url, StID, UserName,
						UserPassWord, new Messenger(handler));

				break;
			}
			case 10: {
				ArrayList<UserInfoModel> temp_list = (ArrayList) msg.getData()
						.getParcelableArrayList("list").get(0);
				String faildetailsReason = (String) msg.obj;
				if (temp_list.size() > 0) {
					user = temp_list.get(0);
				} else {
					break;
				}

				// A user row is inserted only when the table exists and its id is new, so a repeat
				// login keeps the earlier row.
				if (user_mode.isTableExists()
						&& !user_mode.idExists(user.getID())) {
					user_mode.create(user);
				}

				/* 获取收藏新闻列表 */
				getCollects("1");

				/* 获取收藏视频列表 */
				getCollects("2");

				break;
			}
			}
		};
	};

	private String userid;
	private String UserIcon;
	private String UserSex;
	private String UserSource;
	private String ThirdUser;

	/**
	 * 设置分享的平台列表
	 * 
	 * @param type
	 *            0代表进行第三方登录，1代表进行第三方分享
	 */
	public void setType(int type) {
		// type 0 keeps built-in platforms that can return user info; any other value keeps only
		// Sina and Tencent Weibo. A null platform list leaves platforms empty.
		this.type = type;
		Platform[] tmp = ShareSDK.getPlatformList();
		platforms = new ArrayList<Platform>();
		if (tmp != null) {
			if (type == 0) {
				for (Platform p : tmp) {
					String name = p.getName();
					if (!(p instanceof CustomPlatform)
							&& ShareCore.canGetUserInfo(p.getContext(), name)) {
						platforms.add(p);
					}
				}
			} else {
				for (Platform p : tmp) {
					String name = p.getName();
					if ("SinaWeibo".equals(name)
							|| "TencentWeibo".equals(name)) {
						platforms.add(p);
					}
				}
			}
		}
	}

	@Override
	public void onCancel(Platform plat, int action) {
		if (dialog != null && dialog.getDialog() != null
				&& dialog.getDialog().isShowing()) {
			dialog.dismissDialog();
		}
		isStart = true;
		isLoading = false;
		// 取消登录
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		isStart = true;
		if (isLoading) {
			handler.sendEmptyMessage(1010);
		}
		isLoading = false;

		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
		userid = plat.getDb().getUserId();
		Message msg2 = new Message();
		msg2.what = 1;
		msg2.obj = res;
		// 登录成功
		UIHandler.sendMessage(msg2, this);
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		isStart = true;
		t.printStackTrace();
		if (plat != null) {
			if (plat.isValid()) {
				plat.removeAccount();
			}
		}
		if (dialog != null && dialog.getDialog() != null
				&& dialog.getDialog().isShowing()) {
			dialog.dismissDialog();
		}
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		// 登录失败
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 成功
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

			String UserName = "";
			String UserNickName = "";
			String StID = "";

			// Sex becomes "1" or "0". QQ maps "男" and "女" and leaves other values unchanged, Sina
			// maps "m" to "1" and anything else to "0", and WeChat maps "1" to "1" and anything
			// else to "0". ThirdUser is 1, 2 or 3 for QQ, Sina and WeChat.
			if ("QQ".equals(plat.getName())) {
				UserName = userid;
				UserNickName = map.get("nickname").toString();
				StID = "56";
				UserIcon = map.get("figureurl_qq_2").toString();
				UserSex = map.get("gender").toString();
				if ("男".equals(UserSex)) {
					UserSex = 1 + "";
				} else if ("女".equals(UserSex)) {
					UserSex = 0 + "";
				}
				UserSource = "2";
				ThirdUser = "1";
			} else if ("SinaWeibo".equals(plat.getName())) {
				UserName = userid;
				UserNickName = map.get("name").toString();
				StID = "56";
				UserIcon = map.get("avatar_large").toString();
				UserSex = map.get("gender").toString();
				if ("m".equals(UserSex)) {
					UserSex = 1 + "";
				} else {
					UserSex = 0 + "";
				}
				UserSource = "2";
				ThirdUser = "2";
			} else if ("Wechat".equals(plat.getName())) {
				UserName = userid;
				UserNickName = map.get("nickname").toString();
				StID = "56";
				UserIcon = map.get("headimgurl").toString();
				UserSex = map.get("sex").toString();
				if ("1".equals(UserSex)) {
					UserSex = 1 + "";
				} else {
					UserSex = 0 + "";
				}
				UserSource = "2";
				ThirdUser = "3";
			}
			// Encoding stops at the first exception, which is swallowed, so the values after it
			// would be sent unencoded.
			try {
				UserName = URLEncoder.encode(UserName, "UTF-8");
				UserNickName = URLEncoder.encode(UserNickName, "UTF-8");
				StID = URLEncoder.encode(StID, "UTF-8");
				UserIcon = URLEncoder.encode(UserIcon, "UTF-8");
				UserSex = URLEncoder.encode(UserSex, "UTF-8");
				UserSource = URLEncoder.encode(UserSource, "UTF-8");
				ThirdUser = URLEncoder.encode(ThirdUser, "UTF-8");

			} catch (Exception e) {
			}

			user_thread_login(
					RegisterActivity.this,
					"http://api.newsportal.example/interface/RegisterAPI.ashx?action=InsertThirdRegister",
					StID, UserName, UserNickName, UserIcon, UserSex,
					UserSource, ThirdUser, new Messenger(handler3));

		}
			break;

		default: {
			// msg.obj is cast to Platform for every what other than 1, but it is not used
			// afterwards.
			Platform obj = (Platform) msg.obj;
			switch (msg.arg1) {

			case 2: { // 失败
				if (dialog != null && dialog.getDialog() != null
						&& dialog.getDialog().isShowing()) {
					dialog.dismissDialog();
				}
				Toast.makeText(RegisterActivity.this, "授权失败", Toast.LENGTH_SHORT)
						.show();
			}
				break;
			case 3: { // 取消
				if (dialog != null && dialog.getDialog() != null
						&& dialog.getDialog().isShowing()) {
					dialog.dismissDialog();
				}
			}
				break;
			}
		}
			break;
		}
		return false;
	}

}
