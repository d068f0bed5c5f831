/*
 * Exercises the account screens end to end against the server Host.server() starts once per class:
 * registration, login, avatar upload, the user centre and favourites. Requests go through
 * UserCenterHttpService. Host.runServices is called after each click and inside await, so that
 * requests already started have completed before the assertions run. newUser registers and logs in
 * a fresh account by starting that service directly, and most tests build on it. Results are
 * checked through toasts, the intents Host.next returns, list adapters, and the user row read back
 * with Assistant.getUserInfoByOrm.
 */
package com.evnedor.jingangshanfabu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity;
import com.evnedor.jingangshanfabu.activity.userscore.ShowJiFen;
import com.evnedor.jingangshanfabu.activity.video.VideoMainActivity;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.index.IndexNewsActivity;
import com.evnedor.jingangshanfabu.view.tuji.ImageDetailActivity;
import com.evnedor.service.UserCenterHttpService;
import com.evnedor.util.Assistant;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
	/**
	 * The test application's context, used both to start services and to read the stored user.
	 */
	final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** The helper outlives a test's application, so the logged-in row too. */
	static String newName() {
		// Gives "u" followed by nine digits: nanoTime modulo 900000000 is added to 100000000, so a
		// nanoTime of 1234567890123 leaves 667890123 and makes "u767890123". Unique names matter
		// because a repeated name is refused, as the second upload in registerPickAvatarAndLogIn
		// shows.
		return "u" + (100000000 + System.nanoTime() % 900000000);
	}

	/** A user registered and logged in through the requests (api 4, 7), password abc123. */
	private UserInfoModel newUser() throws Exception {
		String name = newName();
		// The reply Messenger wraps a plain main-looper Handler with no callback, so the reply
		// itself is never inspected and the login that follows is what proves the account exists.
		// The nickname extra carries a phone number, which userCentreShowsDetailsAndPoints later
		// expects to find in the nickname field.
		Intent i = new Intent(context, UserCenterHttpService.class).putExtra("api", 4)
				.putExtra("com.evnedor.jingangshanfabu.setting.RegisterActivity.message", new Messenger(new Handler(Looper.getMainLooper())))
				.putExtra("url", "http://api.newsportal.example/Interface/RegisterAPI.ashx?action=InsertRegister")
				.putExtra("userName", name).putExtra("UserPassWord", "abc123").putExtra("userNickName", "13807961234");
		context.startService(i);
		Host.runServices();
		Host.login(name, "abc123");
		// Returns the row that the login stored; it holds the GUID and name that later requests
		// need.
		return Assistant.getUserInfoByOrm(context);
	}

	/** Waits for what the app does on threads of its own, running the requests it sends meanwhile. */
	static void await(java.util.function.BooleanSupplier done) throws Exception {
		// Up to 100 rounds of 50 ms, about 5 seconds. Each round also idles the main looper and
		// runs services, since work on an app thread may send requests that must complete before
		// the condition can hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Host.runServices();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Running services right after the click lets the assertions see the outcome of any
		// request the click started.
		Host.runServices();
	}

	/** 注册：表单检查后带注册信息打开设置头像页，拍照后注册、登录、加积分、上传头像 */
	@Test
	public void registerPickAvatarAndLogIn() throws Exception {
		RegisterActivity register = Host.open(RegisterActivity.class, null);
		// An empty form is stopped with a toast asking for the user name.
		click(register, R.id.rel_register);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		String name = newName();
		type(register, R.id.ed_number, name);
		type(register, R.id.ed_phone, "13807961234");
		type(register, R.id.ed_mail, "new@mail.example");
		type(register, R.id.ed_password, "abc123");
		click(register, R.id.rel_register);
		// A valid form does not register yet: it starts the avatar screen with the form data,
		// checked here by its UserName extra.
		Intent next = Host.next();
		assertEquals(UploadHeadImgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(name, next.getStringExtra("UserName"));

		UploadHeadImgActivity upload = Host.open(UploadHeadImgActivity.class, next);
		// The camera button starts an intent that Host.next returns below, and the result is fed
		// back as if the camera had answered with a 200 by 100 bitmap under "data".
		click(upload, R.id.upload_camera);
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		shadowOf(upload).receiveResult(Host.next(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Handling the photo leads to register, login and points, whose toasts are all present
		// after one runServices. The upload finishes later on its own thread, hence the await.
		Host.runServices();
		assertTrue(ShadowToast.showedToast("注册并登录成功！"));
		assertTrue(ShadowToast.showedToast("注册 积分+20"));
		await(() -> ShadowToast.showedToast("头像上传成功"));
		UserInfoModel user = Assistant.getUserInfoByOrm(context);
		assertEquals(name, user.getUserName());
		// The stored icon URL is built on the user's GUID, so it is checked by prefix.
		assertTrue(user.getUserIcon().startsWith("http://service.example/upload/user/" + user.getUserGUID()));
		assertTrue(((ImageView) upload.findViewById(R.id.upload_headimg)).getDrawable() instanceof BitmapDrawable);

		// the name is now taken
		UploadHeadImgActivity again = Host.open(UploadHeadImgActivity.class, next);
		// The same form extras come from reusing next, so this second registration with the same
		// name is refused.
		click(again, R.id.upload_camera);
		shadowOf(again).receiveResult(Host.next(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Host.runServices();
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
	}

	/** 登录：空字段、错误密码被告知；正确时存下用户并关闭；注册链接；第三方登录以授权失败结束 */
	@Test
	public void logIn() throws Exception {
		LoginActivity login = Host.open(LoginActivity.class, null);
		type(login, R.id.login_username, "zhangwei");
		click(login, R.id.login_btn);
		// Only a user name is typed, so the empty-field toast appears.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "wrong1");
		click(login, R.id.login_btn);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A rejected login stores no user and keeps the screen open.
		assertNull(Assistant.getUserInfoByOrm(context));
		assertFalse(login.isFinishing());

		login.findViewById(R.id.login_qq).performClick();
		// The third-party login reports its failure through the main looper, so one idle is enough
		// for the toast to appear.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_password, "zw123456");
		click(login, R.id.login_btn);
		// zhangwei is an account the server already has, unlike the names newName makes; the
		// correct password stores it and closes the screen.
		assertEquals("zhangwei", Assistant.getUserInfoByOrm(context).getUserName());
		assertTrue(login.isFinishing());

		click(Host.open(LoginActivity.class, null), R.id.login_register);
		assertEquals(RegisterActivity.class.getName(), Host.next().getComponent().getClassName());
	}

	/** 设置头像：上传的图片就是右侧菜单显示的头像 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadedAvatarIsShownInTheRightMenu() throws Exception {
		// NATIVE graphics mode makes bitmaps hold real pixels, so the red fill can be compared at
		// (50, 50) after the image has gone through the upload.
		newUser();
		// Unlike the registration flow, no form extras are passed here, and only the upload toast
		// is awaited.
		UploadHeadImgActivity upload = Host.open(UploadHeadImgActivity.class, new Intent());
		click(upload, R.id.upload_camera);
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(upload).receiveResult(Host.next(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
		await(() -> ShadowToast.showedToast("头像上传成功"));
		ImageView icon = (ImageView) Host.open(IndexNewsActivity.class, new Intent()).findViewById(R.id.user_icon);
		// The right menu fills its icon later, so await polls until the view holds a bitmap with
		// the red pixel.
		await(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(50, 50) == Color.RED);
	}

	/** 个人中心：用户信息、总积分与积分记录（含 ShowJiFen 加的分）、积分任务 */
	@Test
	public void userCentreShowsDetailsAndPoints() throws Exception {
		UserInfoModel user = newUser();
		// The ShowJiFen award is sent as a service request and announced with a toast; its two
		// points are what the centre then shows.
		new ShowJiFen(context, "100301", "1", "1", user);
		Host.runServices();
		assertEquals("评论新闻 积分+2", ShadowToast.getTextOfLatestToast());

		UserCenterActivity centre = Host.open(UserCenterActivity.class, null);
		assertEquals(user.getUserName(), ((TextView) centre.findViewById(R.id.usercenter_name)).getText().toString());
		assertEquals("13807961234", ((EditText) centre.findViewById(R.id.usercenter_nickname)).getText().toString());
		assertEquals("积分：2", ((TextView) centre.findViewById(R.id.usercenter_score)).getText().toString());
		ListView list = (ListView) centre.findViewById(R.id.usercenter_list);
		// At first the record list holds only that award, with rows as maps keyed by TaskName.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("评论新闻", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("TaskName"));
		// The tasks button refills the same ListView with six task rows.
		click(centre, R.id.usercenter_tasks);
		assertEquals(6, list.getAdapter().getCount());
	}

	/** 个人中心：改昵称、改密码（原密码错误被告知）、退出登录 */
	@Test
	public void userCentreChangesAndLogsOut() throws Exception {
		newUser();
		UserCenterActivity centre = Host.open(UserCenterActivity.class, null);
		type(centre, R.id.usercenter_nickname, "小明");
		click(centre, R.id.usercenter_save);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The saved nickname is read back from the stored user row.
		assertEquals("小明", Assistant.getUserInfoByOrm(context).getUserNickName());

		type(centre, R.id.usercenter_oldpwd, "wrong1");
		type(centre, R.id.usercenter_newpwd, "new456");
		click(centre, R.id.usercenter_pwd);
		// A wrong old password is refused. The new password stays typed for the retry below, which
		// changes only the old-password field.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		type(centre, R.id.usercenter_oldpwd, "abc123");
		click(centre, R.id.usercenter_pwd);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		click(centre, R.id.usercenter_logout);
		// Logging out removes the stored user row and closes the centre.
		assertNull(Assistant.getUserInfoByOrm(context));
		assertTrue(centre.isFinishing());
	}

	/** 我的收藏：新闻与视频都列出，点击打开各自页面 */
	@Test
	public void favouritesOpenTheirItems() throws Exception {
		// Uses the existing zhangwei account, whose favourites already hold a news item and a
		// video.
		Host.login("zhangwei", "zw123456");
		MyClollection collection = Host.open(MyClollection.class, null);
		ListView list = (ListView) collection.findViewById(R.id.collect_list);
		java.util.List<Object> rows = new java.util.ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getItem(i));
		// Adapter items are plain title strings, and the video's title has a bracketed prefix; the
		// news item must be listed before the video.
		int n = rows.indexOf("井冈山市召开旅游工作会议"), v = rows.indexOf("[视频] 黄洋界红色之旅");
		assertTrue(n >= 0 && n < v);
		// Each click starts the matching screen with the item's id, under newsGuid for news and
		// under ID for video.
		list.performItemClick(null, n, n);
		Intent news = Host.next();
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("5e1d7a20-6c3b-4f8e-9d21-000000000020", news.getStringExtra("newsGuid"));
		list.performItemClick(null, v, v);
		Intent video = Host.next();
		assertEquals(VideoMainActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("d3e4f5a6-3a7e-4c4d-8e91-5d8f1a0b2c34", video.getStringExtra("ID"));
	}

	/** 我的收藏：测试中加的收藏被列出，长按取消后列表为空 */
	@Test
	public void favouriteAddedIsListedAndDeleted() throws Exception {
		UserInfoModel user = newUser();
		// Adds a favourite through the service directly, as api 12, for the new user, so the list
		// starts with exactly that one entry.
		context.startService(new Intent(context, UserCenterHttpService.class).putExtra("api", 12)
				.putExtra("com.evnedor.jingangshanfabu.userCollects.message", new Messenger(new Handler(Looper.getMainLooper())))
				.putExtra("url", "http://news.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect")
				.putExtra("CollectType", "1").putExtra("stid", "56").putExtra("CollectID", "5e1d7a20-6c3b-4f8e-9d21-000000000024")
				.putExtra("UserGUID", user.getUserGUID()).putExtra("userName", user.getUserName()));
		Host.runServices();
		MyClollection collection = Host.open(MyClollection.class, null);
		ListView list = (ListView) collection.findViewById(R.id.collect_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("井冈山市上半年经济运行平稳向好", list.getAdapter().getItem(0));

		// The long-click listener is called directly with a null view, and position 0 is the only
		// entry.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Host.runServices();
		assertEquals("已取消该收藏！", ShadowToast.getTextOfLatestToast());
		// After the deletion the adapter is empty, and the empty view replaces the list.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, collection.findViewById(R.id.collect_empty).getVisibility());
		assertNotEquals(View.VISIBLE, list.getVisibility());
	}

	/** 首页图集收藏后，我的收藏列出图集自己的标题 */
	@Test
	public void photoSetFromTheHomeIsCollectedUnderItsOwnTitle() throws Exception {
		newUser();
		IndexNewsActivity home = Host.open(IndexNewsActivity.class, new Intent());
		((ListView) home.findViewById(R.id.xlvIndexList)).performItemClick(null, 2, 2);
		// Row 2 of the home list opens the photo set, whose detail screen is opened from that
		// intent, and clicking imageView3 collects it; the favourite must carry the photo set's
		// own title.
		click(Host.open(ImageDetailActivity.class, Host.next()), R.id.imageView3);
		assertEquals("黄洋界云海", ((ListView) Host.open(MyClollection.class, null).findViewById(R.id.collect_list)).getAdapter().getItem(0));
	}

	/** 未登录打开我的收藏：提示并打开登录页 */
	@Test
	public void favouritesAskForLogin() throws Exception {
		MyClollection collection = Host.open(MyClollection.class, null);
		// With no user logged in, opening the screen shows a toast, starts LoginActivity and
		// finishes itself.
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		assertTrue(collection.isFinishing());
	}
}
