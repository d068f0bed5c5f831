package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.db.news.NewsCollects;
import com.evnedor.jingangshanfabu.db.news.NewsDetailModel;
import com.evnedor.jingangshanfabu.db.news.Photos;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.UserCollectionVideo;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCenterHttpServiceTest {
	static final String REGISTER = "http://api.newsportal.example/Interface/RegisterAPI.ashx?action=InsertRegister";
	static final String LOGIN = "http://api.newsportal.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
	static final String COLLECT = "http://news.example/interface/RegisterUserCollectAPI.ashx?action=";
	static final String SCORE = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=";
	static final String ZHANGWEI = "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60";
	final Context context = RuntimeEnvironment.getApplication();
	final List<Message> replies = new ArrayList<Message>();
	final Messenger message = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add(Message.obtain(msg));
		}
	});

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** The intent a base-class helper builds: api, its Messenger key, then its extras in order. */
	private Message run(Class<?> service, int api, String key, String... extras) throws Exception {
		Intent intent = new Intent(context, service);
		intent.putExtra("api", api);
		intent.putExtra(key, message);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		context.startService(intent);
		Host.runServices();
		assertEquals(1, replies.size());
		return replies.remove(0);
	}

	private Message run(int api, String key, String... extras) throws Exception {
		return run(UserCenterHttpService.class, api, "com.evnedor.jingangshanfabu." + key, extras);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Message m) {
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	// BaseActivity.user_register with the values RegisterActivity.RegistUser prepares
	private Message register(String name, String password) throws Exception {
		return run(4, "setting.RegisterActivity.message", "url", REGISTER, "UserPassWord", password, "userZipPost", "1",
				"userName", name, "userRealName", "13807961234", "userNickName", "13807961234", "stID", "56",
				"userEmail", HttpUtils_2.Encoded(name + "@mail.example"), "userAddress", "hunan", "userPhone",
				"13807961234", "UserSource", "1", "UserSex", "13807961234");
	}

	private UserInfoModel newUser() throws Exception {
		return (UserInfoModel) list(register("u" + System.nanoTime() % 1000000000, "abc123")).get(0);
	}

	// BaseActivity.user_login as RegisterActivity calls it
	private Message login(String name, String password) throws Exception {
		return run(7, "setting.UserLogin.message", "url", LOGIN, "StID", "56", "UserName", name, "UserPassWord", password);
	}

	@Test
	public void registeredUserLogsInAndIsStored() throws Exception {
		String name = "u" + System.nanoTime() % 1000000000;
		Message m = register(name, "abc123");
		assertEquals(1, m.what);
		UserInfoModel u = (UserInfoModel) list(m).get(0);
		assertEquals(name, u.getUserName());
		assertEquals("13807961234", u.getUserNickName());
		m = register(name, "other1");
		assertEquals(0, m.what);
		assertEquals("用户名已存在", m.obj);

		m = login(name, "abc123");
		assertEquals(10000, m.what);
		UserInfoModel stored = Assistant.getUserInfoByOrm(context);
		assertEquals(u.getUserGUID(), stored.getUserGUID());
		assertEquals(u.getID(), stored.getID());
		assertEquals(name, stored.getUserName());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Message m = login("zhangwei", "zw654321");
		assertEquals(0, m.what);
		assertEquals("用户名或密码错误", m.obj);
		UserInfoModel stored = Assistant.getUserInfoByOrm(context);
		assertTrue(stored == null || !ZHANGWEI.equals(stored.getUserGUID()));
	}

	@Test
	public void userCentreDetailsAndPassword() throws Exception {
		UserInfoModel u = newUser();
		assertEquals(10000, login(u.getUserName(), "abc123").what);
		// BaseActivity.user_modify (api 6)
		Message m = run(6, "setting.UserModify.message", "url",
				"http://api.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdate", "UserGUID",
				u.getUserGUID(), "UserAddress", HttpUtils_2.Encoded("井冈山市茨坪镇"), "UserEmail", "w@mail.example",
				"UserRealName", HttpUtils_2.Encoded("王小明"), "UserNickName", HttpUtils_2.Encoded("小明"), "UserPhone",
				"13807969999", "UserZipPost", "343600", "userid", u.getID());
		assertEquals(1, m.what);
		assertEquals("小明", Assistant.getUserInfoByOrm(context).getUserNickName());
		// BaseActivity.user_center (api 5)
		m = run(5, "setting.UserCenterModel.message", "UserGUID", u.getUserGUID(), "url",
				"http://api.example/Interface/RegisterAPI.ashx?action=GetUserInfoByUserGUID");
		assertEquals(1, m.what);
		assertEquals("小明", ((UserInfoModel) list(m).get(0)).getUserNickName());
		assertEquals(-1, run(5, "setting.UserCenterModel.message", "UserGUID", "none", "url",
				"http://api.example/Interface/RegisterAPI.ashx?action=GetUserInfoByUserGUID").what);
		// BaseActivity.user_modify_pwd (api 8)
		String[] pwd = { "url", "http://api.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdatePSW",
				"UserGUID", u.getUserGUID(), "UserOldPassWord", "wrong1", "UserNewPassWord", "new456" };
		m = run(8, "setting.UserModifyPwd.message", pwd);
		assertEquals(-1, m.what);
		assertEquals("原密码错误", m.obj);
		pwd[5] = "abc123";
		assertEquals(1, run(8, "setting.UserModifyPwd.message", pwd).what);
		assertEquals(0, login(u.getUserName(), "abc123").what);
		assertEquals(10000, login(u.getUserName(), "new456").what);
	}

	// BaseActivity.add_user_collects / del_user_collects / get_collects_list as the detail screens and RegisterActivity call them
	private Message add(String guid, String name, String item) throws Exception {
		return run(12, "userCollects.message", "url", COLLECT + "InsertUserCollect", "CollectType", "1", "stid", "56",
				"CollectID", item, "UserGUID", guid, "userName", name);
	}

	private Message collects(String type, String guid) throws Exception {
		return run(14, "GetCollectsList.message", "url",
				"http://api.newsportal.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID",
				"CollectType", type, "stid", "56", "UserGUID", guid);
	}

	private Message delete(String id) throws Exception {
		return run(13, "userDelCollects.message", "url",
				"http://media.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect", "ID", id);
	}

	@Test
	public void favouritesAreAddedListedAndDeleted() throws Exception {
		UserInfoModel u = newUser();
		String item = "5e1d7a20-6c3b-4f8e-9d21-000000000019";
		Message m = add(u.getUserGUID(), u.getUserName(), item);
		assertEquals(10000, m.what);
		String id = (String) list(m).get(0);
		assertEquals(id, list(add(u.getUserGUID(), u.getUserName(), item)).get(0));

		m = collects("1", u.getUserGUID());
		assertEquals(10000, m.what);
		List<NewsCollects> news = list(m);
		assertEquals(1, news.size());
		assertEquals(id, news.get(0).getID());
		assertEquals(item, news.get(0).getResourceGUID());

		assertEquals(10007, delete(id).what);
		m = collects("1", u.getUserGUID());
		assertEquals(10000, m.what);
		assertTrue(list(m).isEmpty());
		m = collects("2", u.getUserGUID());
		assertEquals(1002, m.what);
		assertTrue(list(m).isEmpty());
	}

	@Test
	public void videoFavouritesAnswer1002() throws Exception {
		Message m = collects("2", ZHANGWEI);
		assertEquals(1002, m.what);
		UserCollectionVideo v = (UserCollectionVideo) list(m).get(0);
		assertEquals("d3e4f5a6-3a7e-4c4d-8e91-5d8f1a0b2c34", v.getID2());
		assertEquals("3", v.getMediaID());
	}

	@Test
	public void favouriteFailuresAnswer0WithTheReason() throws Exception {
		Message m = add("", "", "5e1d7a20-6c3b-4f8e-9d21-000000000019");
		assertEquals(0, m.what);
		assertEquals("收藏失败", m.obj);
		m = delete("null");
		assertEquals(0, m.what);
		assertEquals("收藏不存在", m.obj);
	}

	// BaseActivity.get_photos_tuji as ImageDetailActivity.getIntentData calls it
	private Message photos(String url, String id) throws Exception {
		return run(15, "PhotosTuji.message", "url", url, "PhotosID", id, "sign", "1");
	}

	@Test
	public void photoSet() throws Exception {
		Message m = photos("http://media.example/Interface/D5MTImgsApi.ashx?action=GetImgsByPhotosId", "3");
		assertEquals(10000, m.what);
		List<Photos> l = list(m);
		assertEquals(3, l.size());
		assertEquals("http://news.example/Uploads/photo/19-1.jpg", l.get(0).getPicturePath());
		assertEquals("杜鹃花开满井冈", l.get(0).getPhotoTitle());
		assertEquals("游客在花海中留影。", l.get(1).getPhotoDescription());
		m = photos("http://media.example/Interface/D5MTImgsApi.ashx?action=GetImgs", "3");
		assertEquals(222, m.what);
		assertEquals("获取失败", m.obj);
	}

	// BaseActivity.user_thread_login with the URL-encoded values RegisterActivity sends
	private Message thirdLogin(String name, String nick) throws Exception {
		return run(27, "setting.USERTHREADMESSAGE.message", "url",
				"http://api.newsportal.example/interface/RegisterAPI.ashx?action=InsertThirdRegister", "StID", "56",
				"UserName", name, "UserNickName", HttpUtils_2.Encoded(nick), "UserIcon",
				HttpUtils_2.Encoded("http://api.newsportal.example/upload/qq/" + name + ".png"), "UserSex", "1", "UserSource",
				"2", "ThirdUser", "1");
	}

	@Test
	public void thirdPartyLoginAnswers10AndStoresTheUser() throws Exception {
		String name = "Q" + System.nanoTime();
		Message m = thirdLogin(name, "山里人");
		assertEquals(10, m.what);
		UserInfoModel u = (UserInfoModel) list(m).get(0);
		assertEquals("山里人", u.getUserNickName());
		assertEquals(u.getUserGUID(), Assistant.getUserInfoByOrm(context).getUserGUID());
		m = thirdLogin(name, "井冈人");
		assertEquals(10, m.what);
		UserInfoModel again = (UserInfoModel) list(m).get(0);
		assertEquals(u.getUserGUID(), again.getUserGUID());
		assertEquals("井冈人", again.getUserNickName());
	}

	private Message addScore(UserInfoModel u, String type, String task) throws Exception {
		return run(23, "setting.USERSCOREADD.message", "url", SCORE + "InsertUserScore", "UserGUID", u.getUserGUID(),
				"UserName", u.getUserName(), "ScoreType", type, "TaskCode", task, "ExchangeID", "1", "StID", "56");
	}

	@Test
	public void pointsAreAddedWithinTheDayLimitAndCounted() throws Exception {
		UserInfoModel u = newUser();
		// BaseActivity.get_userscore_list (22), add_userscore (23), get_userscore_history (24), get_user_score_count (25)
		Message m = run(22, "setting.USERSCORE.message", "url", SCORE + "GetScoreTaskList", "StID", "56", "UserGUID",
				u.getUserGUID());
		assertEquals(1, m.what);
		Map<String, String> task = UserCenterHttpServiceTest.<Map<String, String>>list(m).get(0);
		assertEquals("100101", task.get("TaskCode"));
		assertEquals("注册", task.get("TaskName"));
		assertEquals("0", task.get("TodayNum"));
		String[] history = { "url", SCORE + "GetScoreHistoryByUserGUID", "StID", "56", "UserGUID", u.getUserGUID(),
				"ScoreType", "1" };
		m = run(24, "setting.USERSCOREADD.message", history);
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);

		assertEquals(1, addScore(u, "1", "100101").what);
		m = addScore(u, "1", "100101");
		assertEquals(-1, m.what);
		assertEquals("今日该任务积分已满", m.obj);
		m = addScore(u, "2", "200101");
		assertEquals(-1, m.what);
		assertEquals("积分不足", m.obj);

		m = run(24, "setting.USERSCOREADD.message", history);
		assertEquals(1, m.what);
		Map<String, String> h = UserCenterHttpServiceTest.<Map<String, String>>list(m).get(0);
		assertEquals("注册", h.get("TaskName"));
		assertEquals("20", h.get("Score"));
		m = run(25, "setting.USERSCORECOUNT.message", "url", SCORE + "GetTaskNumByUserGUID", "StID", "56", "UserGUID",
				u.getUserGUID(), "TaskCode", "100101");
		assertEquals(1, m.what);
		Map<String, String> count = UserCenterHttpServiceTest.<Map<String, String>>list(m).get(0);
		assertEquals("1", count.get("TaskNum"));
		assertEquals("20", count.get("UserScore"));
	}

	// BaseActivity.news_dianzan as NewsDetailActivity.AddGoodPoint calls it; the count is read back through the news detail
	private Message like(String guid) throws Exception {
		return run(998, "NewsZAN.message", "url",
				"http://news.example/interface/newsApi.ashx?action=AddGoodPoint&Guid=" + guid + "&sign=1");
	}

	private int goodPoint(String guid) throws Exception {
		Message m = run(NewsHttpService.class, 2, "com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity.message",
				"url", "http://news.example/interface/newsApi.ashx?action=NewsInfo", "guid", guid, "sign", "1");
		return Integer.parseInt(((NewsDetailModel) list(m).get(0)).getGoodPoint());
	}

	@Test
	public void likeIsCountedOnTheNewsItem() throws Exception {
		String guid = "5e1d7a20-6c3b-4f8e-9d21-000000000014";
		int before = goodPoint(guid);
		assertEquals(520, like(guid).what);
		assertEquals(before + 1, goodPoint(guid));
		assertEquals(500, like("00000000-0000-0000-0000-000000000000").what);
	}
}
