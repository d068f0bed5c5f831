// Server stand-in (part): the WenZheng area, answering WenZhengHttpService (apis 301-306, 308).
// Questions live in "politics" (Progress 1 待审核, 2 待受理, 3 待回复, 4 已完成; the reply in ReplyDepartment/ReplyContent/ReplyTime),
// areas with their leaders in "politicsarea" (ID = PoliticsAreaCode, ParentID = the area above), comments in "politicscomment" (rid = the question).
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class WenZheng {
	static final String P = "http://api.example/Interface/PoliticsAPI.ashx?action=";
	static final String[] FIELDS = { "ID", "PoliticsTitle", "PoliticsContent", "IsReply", "PoliticsTypeCombine",
			"PoliticsAreaCode", "PoliticsAreaName", "ReplyDepartment", "ReplyContent", "ReplyTime", "CreateTime",
			"CommentCount", "Progress", "UserName", "PicUrl", "VideoUrl" };
	static final String[] POSTED = { "StID", "PoliticsTitle", "PoliticsContent", "UserGUID", "UserPhone", "PoliticsType",
			"PoliticsTypeOne", "PoliticsTypeTwo", "IsNoName", "PoliticsAreaCode", "UserRealName", "PicUrl", "VideoUrl",
			"UploadType", "FileDate" };

	static void register() {
		for (String u : new String[] { P, P.replace("/Interface", "//Interface") })
			Server.route(u + "GetLeaderInfo", r -> {
				List<Object> out = new ArrayList<>();
				for (Map<String, String> a : Server.where("politicsarea", "ParentID", r.get("ParentID")))
					out.add(Server.b64(a, "ID", "AreaName", "ParentID", "LeaderName", "LeaderPost", "LeaderIcon"));
				return Server.obj("Leader", out);
			});
		Server.route(P + "InsertPolitics", WenZheng::insert);
		Server.route(P + "GetPoliticsListByUserGUID", r -> out(Server.where("politics", "UserGUID", r.get("UserGUID"))));
		Server.route(P + "GetPoliticsListXiaLa", r -> out(Server.page(Server.where("politics", "StID", r.get("StID")), r)));
		Server.route(P + "GetPoliticsListShangLa", r -> out(Server.page(Server.where("politics", "StID", r.get("StID")), r)));
		Server.route(P + "GetPoliticsInfoByID", r -> out(Server.where("politics", "ID", r.get("ID"))));
		Server.route(P + "GetPoliticsListForAreaXiaLa",
				r -> out(Server.page(Server.where("politics", "PoliticsAreaCode", r.get("PoliticsAreaCode")), r)));
	}

	// 302 (POST form): a title, a content and a known user are needed; a new question waits for review (Progress 1)
	static Object insert(Server.Req r) {
		String id = "";
		if (!r.get("PoliticsTitle").isEmpty() && !r.get("PoliticsContent").isEmpty()
				&& Server.find("user", "UserGUID", r.get("UserGUID")) != null) {
			Map<String, String> row = new LinkedHashMap<>();
			for (String k : POSTED)
				row.put(k, r.get(k));
			row.put("CreateTime", Server.now());
			row.put("Progress", "1");
			id = Server.add("politics", row).get("ID");
		}
		return Server.obj("Politics", List.of(Server.obj("Result", id.isEmpty() ? "Fail" : "Success", "ID", id)));
	}

	static Object out(List<Map<String, String>> rows) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : rows) {
			Map<String, String> m = new HashMap<>(row);
			Map<String, String> area = Server.find("politicsarea", "ID", m.getOrDefault("PoliticsAreaCode", ""));
			m.put("PoliticsAreaName", area == null ? "" : area.get("AreaName"));
			m.put("IsReply", m.getOrDefault("ReplyContent", "").isEmpty() ? "False" : "True");
			m.put("PoliticsTypeCombine", Stream.of("PoliticsType", "PoliticsTypeOne", "PoliticsTypeTwo")
					.map(k -> m.getOrDefault(k, "")).filter(t -> !t.isEmpty()).collect(Collectors.joining("-")));
			m.put("CommentCount", String.valueOf(Server.where("politicscomment", "rid", m.get("ID")).size()));
			m.put("UserName", "True".equals(m.get("IsNoName")) ? "匿名网友" : m.getOrDefault("UserRealName", ""));
			out.add(Server.b64(m, FIELDS));
		}
		return Server.obj("Politics", out);
	}
}
