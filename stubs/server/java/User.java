// Server stand-in (part): the User area, answering UserCenterHttpService (apis 4-8, 12-15, 22-25, 27, 998) and the avatar upload.
// Users are the shared "user" records (with UserPassWord etc.; a third-party user has ThirdUser and its name as password).
// "collect" holds one favourite per user and item (CollectID), "photo" the photos of each photo set (PhotosID = a news RPID),
// "scoretask" the points tasks (Score, DayLimit per day), "score" the points a user got (ScoreType "1") or spent ("2").
// A like adds 1 to the GoodPoint of the "news" item. Replies: {"Result":"Success" or the reason, "Name":[Base64 records]}.
// Also the settings' feedback (SetFeedback_Activity): kept in "feedback", read back by Contact; and the points server's
// award after a news comment (NewsDetailActivity): its points are recorded in "score" for the user of that name.
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class User {
	static final String A = "http://api.newsportal.example/Interface/";
	static final String S = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=";
	static final String C = "http://api.newsportal.example/interface/RegisterUserCollectAPI.ashx?action=";
	static final String F = "http://api.example/Interface/RegisterFeedBackAPI.ashx?action=";
	static final String[] USER = { "ID", "UserGUID", "UserName", "UserNickName", "UserIcon", "UserRealName", "UserEmail",
			"UserPhone", "UserAddress", "UserZipPost" };
	static final String[] DETAILS = { "UserAddress", "UserEmail", "UserRealName", "UserNickName", "UserPhone", "UserZipPost" };

	static void register() {
		Server.route(A + "RegisterAPI.ashx?action=InsertRegister", User::signUp);
		Server.route(A + "RegisterAPI.ashx?action=GetUserInfoByUserGUID", r -> user(byGuid(r), "用户不存在"));
		Server.route(A + "RegisterUserupdateAPI.ashx?action=RegisterUserUpdate", User::modify);
		Server.route(A + "RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction", r -> user(first(Server.where("user",
				"UserName", r.get("UserName"), "UserPassWord", r.get("UserPassWord"))), "用户名或密码错误"));
		Server.route(A + "RegisterUserupdateAPI.ashx?action=RegisterUserUpdatePSW", User::password);
		Server.route(A + "RegisterUserupdateAPI.ashx?action=RegisterUserUpdateIcon", User::icon);
		Server.route(A + "RegisterAPI.ashx?action=InsertThirdRegister", User::third);
		Server.route(C + "InsertUserCollect", User::collect);
		Server.route(C + "DelUserCollect", r -> result(Server.remove("collect", "ID", r.get("ID")) ? "Success" : "收藏不存在"));
		Server.route(C + "GetCollectByUserGUID", User::collects);
		Server.route("http://media.example/Interface/D5MTImgsApi.ashx?action=GetImgsByPhotosId", r -> Server.obj("Result",
				"Success", "Photos", out(Server.where("photo", "PhotosID", r.get("PhotosID")), "PicturePath", "PhotoTitle",
						"PhotoDescription")));
		Server.route(S + "GetScoreTaskList", User::tasks);
		Server.route(S + "InsertUserScore", User::addScore);
		Server.route(S + "GetScoreHistoryByUserGUID", User::history);
		Server.route(S + "GetTaskNumByUserGUID", r -> Server.obj("Result", "Success", "Score", List.of(Server.b64(Map.of(
				"TaskCode", r.get("TaskCode"), "TaskNum", String.valueOf(today(r.get("UserGUID"), r.get("TaskCode"))),
				"UserScore", String.valueOf(total(r.get("UserGUID")))), "TaskCode", "TaskNum", "UserScore"))));
		Server.route("http://news.example/interface/newsApi.ashx?action=AddGoodPoint", User::like);
		Server.route(F + "InsertUserFeedBack", User::feedback);
		Server.route("http://score.example/Interface_CB/IUserIntegral.ashx", User::integral);
		Server.route(F + "GetUserFeedBack", r -> Server.obj("FeedBack", out(Server.where("feedback", "Contact",
				r.get("Contact")), "UserGUID", "FeedBackContent", "CreateTime")));
	}

	static Map<String, Object> result(String result) {
		return Server.obj("Result", result);
	}

	static Object user(Map<String, String> u, String refused) {
		return u == null ? result(refused) : Server.obj("Result", "Success", "User", List.of(Server.b64(u, USER)));
	}

	static Map<String, String> first(List<Map<String, String>> l) {
		return l.isEmpty() ? null : l.get(0);
	}

	static Map<String, String> byGuid(Server.Req r) {
		return Server.find("user", "UserGUID", r.get("UserGUID"));
	}

	static Map<String, String> newUser(String name, String password) {
		Map<String, String> u = new LinkedHashMap<>();
		u.put("UserGUID", UUID.randomUUID().toString());
		u.put("UserName", name);
		u.put("UserPassWord", password);
		u.put("CreateTime", Server.now());
		return Server.add("user", u);
	}

	// 4: a new user name with a password; userName, userNickName ... are kept as UserName, UserNickName ...
	static Object signUp(Server.Req r) {
		String name = r.get("userName");
		if (name.isEmpty() || r.get("UserPassWord").isEmpty())
			return result("用户名和密码不能为空");
		if (Server.find("user", "UserName", name) != null)
			return result("用户名已存在");
		Map<String, String> u = newUser(name, r.get("UserPassWord"));
		for (String k : new String[] { "userRealName", "userNickName", "stID", "userEmail", "userAddress", "userPhone",
				"userZipPost", "UserSource", "UserSex" })
			u.put(Character.toUpperCase(k.charAt(0)) + k.substring(1), r.get(k));
		return user(u, null);
	}

	// 6: a detail the app leaves out (sent as "null") keeps its value
	static Object modify(Server.Req r) {
		Map<String, String> u = byGuid(r);
		if (u != null)
			for (String k : DETAILS)
				if (!"null".equals(r.get(k)))
					u.put(k, r.get(k));
		return user(u, "用户不存在");
	}

	// the avatar (POST form: UserGUID, FileDate = the picture in Base64) is kept at the user's new UserIcon
	static Object icon(Server.Req r) {
		Map<String, String> u = byGuid(r);
		if (u == null || Base64.getDecoder().decode(r.get("FileDate")).length == 0)
			return result("上传失败");
		u.put("UserIcon", Server.keep("http://service.example/upload/user/" + u.get("UserGUID") + "-" + System.currentTimeMillis() + ".png",
				r.get("FileDate")));
		return result("Success");
	}

	// 8
	static Object password(Server.Req r) {
		Map<String, String> u = byGuid(r);
		if (u == null || !r.get("UserOldPassWord").equals(u.get("UserPassWord")))
			return result("原密码错误");
		u.put("UserPassWord", r.get("UserNewPassWord"));
		return result("Success");
	}

	// 27: the platform's user (ThirdUser) is registered on first use; name, icon and sex follow the platform
	static Object third(Server.Req r) {
		Map<String, String> u = first(Server.where("user", "UserName", r.get("UserName"), "ThirdUser", r.get("ThirdUser")));
		if (u == null) {
			u = newUser(r.get("UserName"), r.get("UserName"));
			for (String k : new String[] { "ThirdUser", "UserSource", "StID" })
				u.put(k, r.get(k));
		}
		for (String k : new String[] { "UserNickName", "UserIcon", "UserSex" })
			u.put(k, r.get(k));
		return user(u, null);
	}

	// 12: a known user's item is kept once; adding it again answers the same favourite
	static Object collect(Server.Req r) {
		String guid = r.get("UserGUID"), item = r.get("CollectID");
		if (Server.find("user", "UserGUID", guid) == null || item.isEmpty())
			return result("收藏失败");
		Map<String, String> c = first(Server.where("collect", "UserGUID", guid, "CollectID", item));
		if (c == null) {
			c = new LinkedHashMap<>();
			c.put("CollectType", r.get("CollectType"));
			c.put("CollectID", item);
			c.put("UserGUID", guid);
			c.put("UserName", r.get("userName"));
			c.put("StID", r.get("stid"));
			c.put("CreateTime", Server.now());
			Server.add("collect", c);
		}
		return Server.obj("Result", "Success", "Collect", out(List.of(c), "ID"));
	}

	// 14: news items as ResourceGUID, videos as ID2 with the video's MediaID (its "media" record); Title from either
	static Object collects(Server.Req r) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> c : Server.where("collect", "UserGUID", r.get("UserGUID"), "CollectType",
				r.get("CollectType"), "StID", r.get("stid"))) {
			Map<String, String> m = new HashMap<>(c), v = Server.find("media", "ID2", c.get("CollectID")),
					n = Server.find("news", "ResourceGUID", c.get("CollectID"));
			m.put("ResourceGUID", c.get("CollectID"));
			m.put("ID2", c.get("CollectID"));
			m.put("MediaID", v == null ? "" : v.get("ID"));
			m.put("Title", v != null ? v.get("Name") : n != null ? n.get("Title") : "");
			l.add(m);
		}
		return Server.obj("Result", "Success", "Collect", out(l, "ID", "ResourceGUID", "ID2", "MediaID", "Title"));
	}

	static List<Object> out(List<Map<String, String>> rows, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : rows)
			out.add(Server.b64(row, keys));
		return out;
	}

	// 22: every task with what the user got of it today
	static Object tasks(Server.Req r) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> t : Server.rows("scoretask")) {
			Map<String, String> m = new HashMap<>(t);
			m.put("TodayNum", String.valueOf(today(r.get("UserGUID"), t.get("TaskCode"))));
			l.add(m);
		}
		return Server.obj("Result", "Success", "Score", out(l, "TaskCode", "TaskName", "Score", "DayLimit", "TodayNum"));
	}

	static int today(String guid, String task) {
		int n = 0;
		for (Map<String, String> s : Server.where("score", "UserGUID", guid, "TaskCode", task, "ScoreType", "1"))
			if (s.get("CreateTime").startsWith(Server.now().substring(0, 10)))
				n++;
		return n;
	}

	static int total(String guid) {
		int n = 0;
		for (Map<String, String> s : Server.where("score", "UserGUID", guid))
			n += Integer.parseInt(s.get("Score"));
		return n;
	}

	// 23: a task earns its Score up to DayLimit times a day; ScoreType "2" spends it while the user has enough
	static Object addScore(Server.Req r) {
		Map<String, String> t = Server.find("scoretask", "TaskCode", r.get("TaskCode"));
		String guid = r.get("UserGUID");
		if (t == null || Server.find("user", "UserGUID", guid) == null)
			return result("积分任务不存在");
		int score = Integer.parseInt(t.get("Score"));
		boolean spend = "2".equals(r.get("ScoreType"));
		if (spend && total(guid) < score)
			return result("积分不足");
		if (!spend && today(guid, t.get("TaskCode")) >= Integer.parseInt(t.get("DayLimit")))
			return result("今日该任务积分已满");
		Map<String, String> s = new LinkedHashMap<>();
		for (String k : new String[] { "UserGUID", "UserName", "TaskCode", "ExchangeID", "StID" })
			s.put(k, r.get(k));
		s.put("ScoreType", spend ? "2" : "1");
		s.put("Score", String.valueOf(spend ? -score : score));
		s.put("CreateTime", Server.now());
		Server.add("score", s);
		return Server.obj("Result", "Success", "Score", history(List.of(s)));
	}

	// 24: the user's points newest first, of ScoreType when given
	static Object history(Server.Req r) {
		List<Map<String, String>> l = r.get("ScoreType").isEmpty() ? Server.where("score", "UserGUID", r.get("UserGUID"))
				: Server.where("score", "UserGUID", r.get("UserGUID"), "ScoreType", r.get("ScoreType"));
		return Server.obj("Result", "Success", "Score", history(l));
	}

	static List<Object> history(List<Map<String, String>> rows) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> s : rows) {
			Map<String, String> m = new HashMap<>(s), t = Server.find("scoretask", "TaskCode", s.get("TaskCode"));
			m.put("TaskName", t == null ? "" : t.get("TaskName"));
			m.put("UserScore", String.valueOf(total(s.get("UserGUID"))));
			l.add(m);
		}
		return out(l, "ID", "TaskCode", "TaskName", "ScoreType", "Score", "CreateTime", "UserScore");
	}

	// the points server's cz=addNew: the integral is recorded as points got by the user named user ("true"), "false" for no such user
	static Object integral(Server.Req r) {
		Map<String, String> u = Server.find("user", "UserName", r.get("user"));
		if (!"addNew".equals(r.get("cz")))
			return null;
		if (u == null)
			return "false";
		Map<String, String> s = new LinkedHashMap<>();
		for (String k : new String[] { "UserGUID", "UserName", "StID" })
			s.put(k, u.getOrDefault(k, ""));
		s.put("TaskCode", "");
		s.put("ScoreType", "1");
		s.put("Score", String.valueOf(r.num("integral")));
		s.put("CreateTime", Server.now());
		Server.add("score", s);
		return "true";
	}

	// 998
	static Object like(Server.Req r) {
		Map<String, String> n = Server.find("news", "ResourceGUID", r.get("Guid"));
		if (n == null)
			return result("新闻不存在");
		n.put("GoodPoint", String.valueOf(Integer.parseInt(n.getOrDefault("GoodPoint", "0")) + 1));
		return result("Success");
	}

	// SetFeedback_Activity: the text (required), the contact and who sent it
	static Object feedback(Server.Req r) {
		if (r.get("FeedBackContent").isEmpty())
			return result("反馈内容不能为空");
		Map<String, String> row = new LinkedHashMap<>();
		for (String k : new String[] { "StID", "UserGUID", "FeedBackContent", "Contact" })
			row.put(k, r.get(k));
		row.put("CreateTime", Server.now());
		Server.add("feedback", row);
		return result("Success");
	}
}
