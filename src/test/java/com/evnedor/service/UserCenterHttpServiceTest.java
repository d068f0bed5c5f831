/*
 * Exercises registration, login, profile and password changes, favourites, photo sets, third-party
 * login, points and likes through Host. Each test checks the reply's what code, its obj reason on
 * failure and its payload list on success. Several calls also write the signed-in user into the
 * ORM store, which the tests read back through Assistant.getUserInfoByOrm. User names are built
 * from System.nanoTime(), so each run registers a new account and hits the duplicate-name branch
 * only on purpose. Success codes differ by call: 1 for register, profile and points, 10000 for
 * login and favourites, 10 for third-party login, 10007 for delete and 520 for a like.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.jingangshanfabu.db.news.NewsCollects;
import com.evnedor.jingangshanfabu.db.news.NewsDetailModel;
import com.evnedor.jingangshanfabu.db.news.Photos;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.UserCollectionVideo;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterHttpServiceTest {
	static final String REGISTER = "http://api.newsportal.example/Interface/RegisterAPI.ashx?action=InsertRegister";
	static final String LOGIN = "http://api.newsportal.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
	static final String COLLECT = "http://news.example/interface/RegisterUserCollectAPI.ashx?action=";
	static final String SCORE = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=";
	static final String CENTER = "http://api.example/Interface/RegisterAPI.ashx?action=GetUserInfoByUserGUID";
	static final String PWD = "http://api.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdatePSW";
	/**
	 * GUID of an existing account, used where a test needs fixed server data, such as a video
	 * favourite, rather than a fresh user.
	 */
	static final String ZHANGWEI = "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60";
	Host.Probe p;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Message m) {
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	// with the values RegisterActivity.RegistUser prepares for UploadHeadImgActivity
	private Message register(String name, String password) throws Exception {
		// In user_register, password comes before name. Of the values sent, only the e-mail goes
		// through HttpUtils_2.Encoded.
		p.user_register(p, REGISTER, password, "1", name, "13807961234", "13807961234", "56",
				HttpUtils_2.Encoded(name + "@mail.example"), "hunan", "13807961234", "1", "13807961234", p.messenger);
		return p.reply();
	}

	private UserInfoModel newUser() throws Exception {
		// nanoTime % 1000000000 keeps at most nine digits. For example, 1234567890123 becomes
		// "u567890123".
		return (UserInfoModel) list(register("u" + System.nanoTime() % 1000000000, "abc123")).get(0);
	}

	private Message login(String name, String password) throws Exception {
		p.user_login(p, LOGIN, "56", name, password, p.messenger);
		return p.reply();
	}

	@Test
	public void registeredUserLogsInAndIsStored() throws Exception {
		String name = "u" + System.nanoTime() % 1000000000;
		Message m = register(name, "abc123");
		assertEquals(1, m.what);
		UserInfoModel u = (UserInfoModel) list(m).get(0);
		assertEquals(name, u.getUserName());
		assertEquals("13807961234", u.getUserNickName());
		// Registering the same name again with another password answers 0 with the duplicate-name
		// text. The first password still logs in afterwards, so the account is not overwritten.
		m = register(name, "other1");
		assertEquals(0, m.what);
		assertEquals("用户名已存在", m.obj);

		m = login(name, "abc123");
		// Login answers 10000 and stores the user. The stored row must match the registered user's
		// GUID, ID and name.
		assertEquals(10000, m.what);
		UserInfoModel stored = Assistant.getUserInfoByOrm(p);
		assertEquals(u.getUserGUID(), stored.getUserGUID());
		assertEquals(u.getID(), stored.getID());
		assertEquals(name, stored.getUserName());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Message m = login("zhangwei", "zw654321");
		assertEquals(0, m.what);
		assertEquals("用户名或密码错误", m.obj);
		UserInfoModel stored = Assistant.getUserInfoByOrm(p);
		// The refused login must not have stored that account; either no stored user or a
		// different one passes.
		assertTrue(stored == null || !ZHANGWEI.equals(stored.getUserGUID()));
	}

	@Test
	public void userCentreDetailsAndPassword() throws Exception {
		UserInfoModel u = newUser();
		assertEquals(10000, login(u.getUserName(), "abc123").what);
		// The three Chinese text values are URL-encoded before sending. The nickname later comes
		// back decoded as 小明, both from the ORM store and from user_center.
		p.user_modify(p, u.getID(), "http://api.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdate",
				u.getUserGUID(), HttpUtils_2.Encoded("井冈山市茨坪镇"), "w@mail.example", "343600", "13807969999",
				HttpUtils_2.Encoded("小明"), HttpUtils_2.Encoded("王小明"), p.messenger);
		assertEquals(1, p.reply().what);
		// user_modify also updates the stored copy, so the new nickname shows without a fresh
		// login.
		assertEquals("小明", Assistant.getUserInfoByOrm(p).getUserNickName());
		p.user_center(p, u.getUserGUID(), CENTER, p.messenger);
		Message m = p.reply();
		assertEquals(1, m.what);
		assertEquals("小明", ((UserInfoModel) list(m).get(0)).getUserNickName());
		p.user_center(p, "none", CENTER, p.messenger);
		assertEquals(-1, p.reply().what);
		// A wrong old password answers -1 with its reason. After a successful change, the old
		// password logs in with 0 and the new one with 10000.
		p.user_modify_pwd(p, PWD, u.getUserGUID(), "wrong1", "new456", p.messenger);
		m = p.reply();
		assertEquals(-1, m.what);
		assertEquals("原密码错误", m.obj);
		p.user_modify_pwd(p, PWD, u.getUserGUID(), "abc123", "new456", p.messenger);
		assertEquals(1, p.reply().what);
		assertEquals(0, login(u.getUserName(), "abc123").what);
		assertEquals(10000, login(u.getUserName(), "new456").what);
	}

	// as the detail screens and RegisterActivity call them
	private Message add(String guid, String name, String item) throws Exception {
		// Adds the item as a type "1" favourite. Adding the same item again returns the same ID,
		// and the list later holds one entry, so duplicates are not stored twice.
		p.add_user_collects(p, COLLECT + "InsertUserCollect", "1", "56", item, guid, name, p.messenger);
		return p.reply();
	}

	private Message collects(String type, String guid) throws Exception {
		p.get_collects_list(p, "http://api.newsportal.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID", type, "56", guid, p.messenger);
		return p.reply();
	}

	private Message delete(String id) throws Exception {
		p.del_user_collects(p, "http://media.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect", id, p.messenger);
		return p.reply();
	}

	@Test
	public void favouritesAreAddedListedAndDeleted() throws Exception {
		UserInfoModel u = newUser();
		String item = "5e1d7a20-6c3b-4f8e-9d21-000000000019";
		Message m = add(u.getUserGUID(), u.getUserName(), item);
		assertEquals(10000, m.what);
		String id = (String) list(m).get(0);
		assertEquals(id, list(add(u.getUserGUID(), u.getUserName(), item)).get(0));

		// Type "1" lists news favourites with code 10000 and type "2" lists video ones with 1002.
		// Both still carry an empty list when there is nothing to show.
		m = collects("1", u.getUserGUID());
		assertEquals(10000, m.what);
		List<NewsCollects> news = list(m);
		assertEquals(1, news.size());
		assertEquals(id, news.get(0).getID());
		assertEquals(item, news.get(0).getResourceGUID());

		// Delete answers 10007, and the item then leaves the news list.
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
		// An empty GUID and name answer 0 with the favourite-failed reason. Deleting the ID "null"
		// answers 0 with the not-found reason.
		Message m = add("", "", "5e1d7a20-6c3b-4f8e-9d21-000000000019");
		assertEquals(0, m.what);
		assertEquals("收藏失败", m.obj);
		m = delete("null");
		assertEquals(0, m.what);
		assertEquals("收藏不存在", m.obj);
	}

	// BaseFragmentActivity.get_photos_tuji as ImageDetailActivity.getIntentData calls it
	private Message photos(String url, String id) throws Exception {
		new BaseFragmentActivity().get_photos_tuji(p, url, id, "1", p.messenger);
		return p.reply();
	}

	@Test
	public void photoSet() throws Exception {
		// GetImgsByPhotosId with set 3 answers 10000 with three Photos. The bare GetImgs action
		// answers 222 with the failure text in obj.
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

	// with the URL-encoded values RegisterActivity sends
	private Message thirdLogin(String name, String nick) throws Exception {
		p.user_thread_login(p, "http://api.newsportal.example/interface/RegisterAPI.ashx?action=InsertThirdRegister", "56", name,
				HttpUtils_2.Encoded(nick), HttpUtils_2.Encoded("http://api.newsportal.example/upload/qq/" + name + ".png"), "1", "2", "1", p.messenger);
		return p.reply();
	}

	@Test
	public void thirdPartyLoginAnswers10AndStoresTheUser() throws Exception {
		String name = "Q" + System.nanoTime();
		Message m = thirdLogin(name, "山里人");
		assertEquals(10, m.what);
		UserInfoModel u = (UserInfoModel) list(m).get(0);
		assertEquals("山里人", u.getUserNickName());
		assertEquals(u.getUserGUID(), Assistant.getUserInfoByOrm(p).getUserGUID());
		// Signing in again with the same name returns the same GUID but the newer nickname, so
		// this call both creates and updates the account.
		m = thirdLogin(name, "井冈人");
		assertEquals(10, m.what);
		UserInfoModel again = (UserInfoModel) list(m).get(0);
		assertEquals(u.getUserGUID(), again.getUserGUID());
		assertEquals("井冈人", again.getUserNickName());
	}

	private Message addScore(UserInfoModel u, String type, String task) throws Exception {
		p.add_userscore(p, SCORE + "InsertUserScore", u.getUserGUID(), u.getUserName(), type, task, "1", "56", p.messenger);
		return p.reply();
	}

	private Message history(UserInfoModel u) throws Exception {
		p.get_userscore_history(p, SCORE + "GetScoreHistoryByUserGUID", "56", u.getUserGUID(), "1", p.messenger);
		return p.reply();
	}

	@Test
	public void pointsAreAddedWithinTheDayLimitAndCounted() throws Exception {
		UserInfoModel u = newUser();
		// A fresh user starts with TodayNum "0" for the register task. Its empty history answers
		// -1 with the no-data text.
		p.get_userscore_list(p, SCORE + "GetScoreTaskList", "56", u.getUserGUID(), p.messenger);
		Message m = p.reply();
		assertEquals(1, m.what);
		Map<String, String> task = UserCenterHttpServiceTest.<Map<String, String>>list(m).get(0);
		assertEquals("100101", task.get("TaskCode"));
		assertEquals("注册", task.get("TaskName"));
		assertEquals("0", task.get("TodayNum"));
		m = history(u);
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);

		// Task 100101 of type 1 is allowed once a day: the first add answers 1 and the second
		// answers -1 with the daily-limit reason. Type 2 task 200101 is refused with the
		// insufficient-points reason even after the 20 points earned.
		assertEquals(1, addScore(u, "1", "100101").what);
		m = addScore(u, "1", "100101");
		assertEquals(-1, m.what);
		assertEquals("今日该任务积分已满", m.obj);
		m = addScore(u, "2", "200101");
		assertEquals(-1, m.what);
		assertEquals("积分不足", m.obj);

		m = history(u);
		assertEquals(1, m.what);
		Map<String, String> h = UserCenterHttpServiceTest.<Map<String, String>>list(m).get(0);
		assertEquals("注册", h.get("TaskName"));
		assertEquals("20", h.get("Score"));
		// The count for task 100101 then reads TaskNum "1" and UserScore "20", matching the single
		// history row worth 20.
		p.get_user_score_count(p, SCORE + "GetTaskNumByUserGUID", "56", u.getUserGUID(), "100101", p.messenger);
		m = p.reply();
		assertEquals(1, m.what);
		Map<String, String> count = UserCenterHttpServiceTest.<Map<String, String>>list(m).get(0);
		assertEquals("1", count.get("TaskNum"));
		assertEquals("20", count.get("UserScore"));
	}

	// as NewsDetailActivity.AddGoodPoint calls it; the count is read back through the news detail
	private Message like(String guid) throws Exception {
		// The GUID and sign travel inside the URL, so news_dianzan takes no separate arguments for
		// them.
		p.news_dianzan(p, "http://news.example/interface/newsApi.ashx?action=AddGoodPoint&Guid=" + guid + "&sign=1", p.messenger);
		return p.reply();
	}

	private int goodPoint(String guid) throws Exception {
		p.get_new_detail(p, "http://news.example/interface/newsApi.ashx?action=NewsInfo", guid, "1", p.messenger);
		// Reads GoodPoint back through the news detail and parses it, so the like can be checked
		// as exactly plus one.
		return Integer.parseInt(((NewsDetailModel) list(p.reply()).get(0)).getGoodPoint());
	}

	@Test
	public void likeIsCountedOnTheNewsItem() throws Exception {
		String guid = "5e1d7a20-6c3b-4f8e-9d21-000000000014";
		int before = goodPoint(guid);
		// A like answers 520 and raises GoodPoint by one. The second GUID answers 500.
		assertEquals(520, like(guid).what);
		assertEquals(before + 1, goodPoint(guid));
		assertEquals(500, like("00000000-0000-0000-0000-000000000000").what);
	}
}
