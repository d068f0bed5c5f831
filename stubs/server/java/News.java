// Server stand-in (part): the News area, answering NewsHttpService (apis 1, 2, 3, 333, 852-857) and the news comments
// (BaoLiaoHttpService apis 205, 206 and the direct posts of NewsDetailActivity and ImageDetailActivity).
// Channels live in "newschannel" (a tree by ParentID, "0" = the parents) and "businesschannel" (商讯). Articles live in "news":
// those of a channel carry ChID (a theme row is listed in ListChID and points at its theme channel ChID), those of a newspaper
// page carry PagesID; Photos is a comma list. Newspapers: "newspaperkind", "newspaper" (KindID), "newspaperpage" (NewspaperID).
// Comments of an article or of its photo set are in "newscomment" (rid = ResourceGUID).
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class News {
	static final String N = "http://news.example/interface/newsApi.ashx?action=";
	static final String C = "http://news.example/interface/CommentAPI.ashx?action=";
	static final String P = "http://newspaper.example/Interface/NewspaperInfoAPI.ashx?action=";
	static final String[] CHANNEL = { "ID", "ChannelName", "ImageUrl", "IsAd", "ShowOrder", "IsHtml", "ChannelUrl" };
	static final String[] ROW = { "ResourceGUID", "ChID", "Title", "Summary", "SmallPicUrl", "ResourceFlag", "ResourceType",
			"SourceForm", "CreateTime", "CommentNum", "RPNum", "RPID" };
	static final String[] DETAIL = { "ID", "ResourceGUID", "Summary", "Title", "Content", "UpdateTime", "SourceForm",
			"SmallPicUrl", "CreateTime", "CommentNum", "RPID", "ResourceType", "GoodPoint", "IsComment", "IsCommentNoName" };

	static void register() {
		Server.route("http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList", r -> channels(r, "newschannel"));
		Server.route("http://news.example/Interface/BusinessAPI.ashx?action=GetNewsChannelList", r -> channels(r, "businesschannel"));
		Server.route(N + "NewsInfo", r -> detail(r.get("guid")));
		Server.route(N + "GetNewsListXiaLa", News::list);
		Server.route(N + "GetNewsListShangLa", News::list);
		Server.route(C + "GetUp", r -> BaoLiao.comments(r, "news"));
		Server.route(C + "InsertContent", News::comment);
		Server.route(P + "GetNewspaperKindInfo", r -> Server.obj("Kind",
				out(Server.rows("newspaperkind"), "ID", "NewspaperKindName", "NewspaperKindLogo")));
		Server.route(P + "GetNewspaperInfoXiaLa", News::issues);
		Server.route(P + "GetNewspaperInfoShangLa", News::issues);
		Server.route(P + "GetNewspaperPagesInfo", r -> Server.obj("Pages",
				out(Server.where("newspaperpage", "NewspaperID", r.get("NewspaperID")), "ID", "PagesName", "PagesLogo")));
		Server.route(P + "GetNewsContentInfoXiaLa", r -> rows(Server.page(Server.where("news", "PagesID", r.get("PagesID")), r)));
		Server.route(P + "GetNewsContentInfoShangLa", r -> rows(Server.page(Server.where("news", "PagesID", r.get("PagesID")), r)));
		Server.route(P + "GetNewsContentInfo", r -> detail(r.get("NewsGUID")));
	}

	// 1, 333, 857: the children of parentID in their stored order
	static Object channels(Server.Req r, String coll) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> c : Server.where(coll, "ParentID", r.get("parentID"))) {
			Map<String, String> m = new HashMap<>(c);
			m.put("ShowOrder", String.valueOf(out.size() + 1));
			m.putIfAbsent("IsHtml", "False");
			out.add(Server.b64(m, CHANNEL));
		}
		return Server.obj("Channel", out);
	}

	// 3: the rows listed in channel chid, newest first
	static Object list(Server.Req r) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> row : Server.rows("news"))
			if (r.get("chid").equals(row.getOrDefault("ListChID", row.getOrDefault("ChID", ""))))
				l.add(row);
		return rows(Server.page(l, r));
	}

	static Object rows(List<Map<String, String>> l) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : l) {
			String photos = row.getOrDefault("Photos", "");
			List<Object> p = new ArrayList<>();
			for (String u : photos.isEmpty() ? new String[0] : photos.split(","))
				p.add(Server.obj("PhotoUrl", Server.b64(u)));
			Map<String, Object> m = Server.b64(fill(row), ROW);
			m.put("Photos", p);
			out.add(m);
		}
		return Server.obj("News", out);
	}

	// a comment counts in the article's CommentNum; both posting screens and api 206 read Result or ID "-1" as failure
	static Object comment(Server.Req r) {
		Map<String, String> news = Server.find("news", "ResourceGUID", r.get("rid"));
		String id = "-1";
		if (news != null && !r.get("commentContent").isEmpty()) {
			Map<String, String> row = new LinkedHashMap<>();
			row.put("rid", r.get("rid"));
			row.put("pid", r.get("pid"));
			row.put("CommentContent", r.get("commentContent"));
			row.put("CommentTime", Server.now());
			row.put("GetGoodPoint", r.get("GetGoodPoint"));
			row.put("UserGUID", r.get("userGUID"));
			id = Server.add("newscomment", row).get("ID");
			String n = news.getOrDefault("CommentNum", "");
			news.put("CommentNum", String.valueOf((n.isEmpty() ? 0 : Integer.parseInt(n)) + 1));
		}
		return Server.obj("comments", List.of(Server.obj("Result", "-1".equals(id) ? "-1" : "Success", "ID", id)));
	}

	// 2, 855: one article by its GUID
	static Object detail(String guid) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : Server.where("news", "ResourceGUID", guid))
			out.add(Server.b64(fill(row), DETAIL));
		return Server.obj("News", out);
	}

	static Map<String, String> fill(Map<String, String> row) {
		Map<String, String> m = new HashMap<>(row);
		String photos = row.getOrDefault("Photos", "");
		m.put("RPNum", photos.isEmpty() ? "0" : String.valueOf(photos.split(",").length));
		m.putIfAbsent("UpdateTime", row.get("CreateTime"));
		m.putIfAbsent("ResourceFlag", "0");
		m.putIfAbsent("ResourceType", "1");
		m.putIfAbsent("CommentNum", "0");
		m.putIfAbsent("GoodPoint", "0");
		m.putIfAbsent("IsComment", "True");
		m.putIfAbsent("IsCommentNoName", "False");
		return m;
	}

	// 852: the issues of the kind KindsId, newest first
	static Object issues(Server.Req r) {
		return Server.obj("Newspaper", out(Server.page(Server.where("newspaper", "KindID", r.get("KindsId")), r),
				"ID", "NewspaperName", "NewspaperLogo"));
	}

	static List<Object> out(List<Map<String, String>> rows, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : rows)
			out.add(Server.b64(row, keys));
		return out;
	}
}
