// Server stand-in (part): the BaoLiao area, answering BaoLiaoHttpService (apis 201-206, 208, 210-213).
// Reports live in "revelation", business items in "business" (channel BChID), their comments in "revelationcomment"
// and "businesscomment" (rid = the record, pid = the comment replied to, "" for a top comment); names come from "user".
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaoLiao {
	static final String M = "http://service.example/Interface/RevelationManagementAPI.ashx?action=";
	static final String B = "http://service.example/Interface/BusinessAPI.ashx?action=";
	static final String[] FIELDS = { "ID", "CreateTime", "RevelationContent", "RevelationType", "PicUrl", "PicMidUrl",
			"PicSmallUrl", "PicCount", "VideoUrl", "VideoImageUrl", "VideoCount", "RevelationStatus", "AuditStatus",
			"AuditTime", "AuditAdminID", "Longitude", "Latitude", "UserGUID", "UserPhone", "CommentCount", "UserName",
			"UserIcon", "UserNickName", "StID", "Status", "ReMark", "IsCommentNoName" };
	static final String[] POSTED = { "StID", "RevelationContent", "UserGUID", "UserPhone", "RevelationType", "PicUrl",
			"VideoUrl", "Longitude", "Latitude", "FileDate", "BChID" };
	static final String[] COMMENT = { "ID", "CommentContent", "CommentTime", "GetGoodPoint", "UserGUID", "UserIcon",
			"UserName", "UserNickName" };

	static void register() {
		Server.route(M + "GetRevelationListXiaLa", r -> list(r, "revelation", "Revelation"));
		Server.route(M + "GetRevelationListShangLa", r -> list(r, "revelation", "Revelation"));
		Server.route(M + "GetRevelationListByUserGUID", r -> mine(r, "revelation", "Revelation"));
		Server.route(M + "GetRevelationInfoByID", r -> detail(r, "revelation", "Revelation"));
		Server.route(M + "DelRevelation", r -> delete(r, "revelation", "Revelation"));
		Server.route(M + "InsertRevelation", r -> insert(r, "revelation"));
		Server.route(B + "GetBusinessDownByChID", r -> list(r, "business", "Business"));
		Server.route(B + "GetBusinessUpByChID", r -> list(r, "business", "Business"));
		Server.route(B + "GetBusinessListByUserGUID", r -> mine(r, "business", "Business"));
		Server.route(B + "GetBusinessInfoByID", r -> detail(r, "business", "Business"));
		Server.route(B + "DeleteBusinessByID", r -> delete(r, "business", "Result"));
		Server.route(B + "InsertBusiness", r -> insert(r, "business"));
		for (String c : new String[] { "Revelation", "Business" }) {
			String u = "http://service.example/interface/" + c + "CommentAPI.ashx?action=", coll = c.toLowerCase();
			Server.route(u + "GetUp", r -> comments(r, coll));
			Server.route(u + "InsertContent", r -> comment(r, coll));
		}
	}

	// 201, 210, 211, 212: newest first, of the station and (business) of the channel Chid
	static Object list(Server.Req r, String coll, String name) {
		List<Map<String, String>> l = r.p.containsKey("Chid")
				? Server.where(coll, "StID", r.get("StID"), "BChID", r.get("Chid"))
				: Server.where(coll, "StID", r.get("StID"));
		return Server.obj(name, out(Server.page(l, r), coll));
	}

	static Object mine(Server.Req r, String coll, String name) {
		return Server.obj(name, out(Server.where(coll, "UserGUID", r.get("UserGUID")), coll));
	}

	static Object detail(Server.Req r, String coll, String name) {
		return Server.obj(name, out(Server.where(coll, "ID", r.get("ID")), coll));
	}

	static Object delete(Server.Req r, String coll, String name) {
		String id = r.get("ID");
		boolean ok = Server.remove(coll, "ID", id);
		Server.remove(coll + "comment", "rid", id);
		return Server.obj(name, List.of(Server.obj("Result", ok ? "Success" : "Fail", "ID", id)));
	}

	// 208, 213 (POST form); a file sent as FileDate is kept at a URL in the area's upload folder made of the
	// PicUrl or VideoUrl given, which the row then names; every video gets a cover image of the same name
	static Object insert(Server.Req r, String coll) {
		boolean ok = !r.get("RevelationContent").isEmpty();
		if (ok) {
			Map<String, String> row = new LinkedHashMap<>();
			for (String k : POSTED)
				if (r.p.containsKey(k))
					row.put(k, r.get(k));
			row.put("CreateTime", Server.now());
			if (!r.get("FileDate").isEmpty())
				for (String k : new String[] { "PicUrl", "VideoUrl" })
					if (!r.get(k).isEmpty())
						row.put(k, Server.keep("http://service.example/upload/" + coll + "/" + r.get(k), r.get("FileDate")));
			row.put("VideoImageUrl", row.getOrDefault("VideoUrl", "").replaceAll("\\.\\w+(,|$)", ".jpg$1"));
			Server.add(coll, row);
		}
		return Server.obj("Revelation", List.of(Server.obj("Result", ok ? "Success" : "Fail")));
	}

	static List<Object> out(List<Map<String, String>> rows, String coll) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : rows) {
			Map<String, String> m = new HashMap<>(row);
			String pic = row.getOrDefault("PicUrl", "");
			m.put("PicCount", count(pic));
			m.put("VideoCount", count(row.getOrDefault("VideoUrl", "")));
			m.putIfAbsent("PicMidUrl", pic.split(",")[0]);
			m.putIfAbsent("PicSmallUrl", pic.split(",")[0]);
			m.put("CommentCount", String.valueOf(Server.where(coll + "comment", "rid", row.get("ID")).size()));
			out.add(Server.b64(user(m), FIELDS));
		}
		return out;
	}

	static String count(String urls) {
		return urls.isEmpty() ? "0" : String.valueOf(urls.split(",").length);
	}

	static Map<String, String> user(Map<String, String> m) {
		Map<String, String> u = Server.find("user", "UserGUID", m.getOrDefault("UserGUID", ""));
		for (String k : new String[] { "UserName", "UserNickName", "UserIcon" })
			m.put(k, u == null ? "" : u.get(k));
		return m;
	}

	// 205: top comments of rid paged by num/drop, each with its replies
	static Object comments(Server.Req r, String coll) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> c : Server.page(Server.where(coll + "comment", "rid", r.get("rid"), "pid", ""), r)) {
			List<Object> sub = new ArrayList<>();
			for (Map<String, String> reply : Server.where(coll + "comment", "pid", c.get("ID")))
				sub.add(Server.b64(user(new HashMap<>(reply)), COMMENT));
			Map<String, Object> m = Server.b64(user(new HashMap<>(c)), COMMENT);
			m.put("SubCommentList", sub.isEmpty() ? "" : Server.obj("comments", sub));
			out.add(m);
		}
		return Server.obj("comments", out);
	}

	// 206: a reply to a reply joins the same top comment
	static Object comment(Server.Req r, String coll) {
		String rid = r.get("rid"), pid = r.get("pid"), id = "";
		Map<String, String> parent = Server.find(coll + "comment", "ID", pid);
		if (parent != null && !parent.getOrDefault("pid", "").isEmpty())
			pid = parent.get("pid");
		if (!r.get("commentContent").isEmpty() && Server.find(coll, "ID", rid) != null
				&& (pid.isEmpty() || parent != null && rid.equals(parent.get("rid")))) {
			Map<String, String> row = new LinkedHashMap<>();
			row.put("rid", rid);
			row.put("pid", pid);
			row.put("CommentContent", r.get("commentContent"));
			row.put("CommentTime", Server.now());
			row.put("GetGoodPoint", r.get("GetGoodPoint"));
			row.put("UserGUID", r.get("userGUID"));
			row.put("StID", r.get("stid"));
			id = Server.add(coll + "comment", row).get("ID");
		}
		return Server.obj("comments", List.of(Server.obj("Result", id.isEmpty() ? "Fail" : "Success", "ID", id)));
	}
}
