// Server stand-in (part): the Video area, answering HttpService (apis 9-11, 16-21, 26, 28).
// Channels live in "mediachannel" (ParentID "0" = top level), videos in "media" (ID2 = the video's GUID, ChannelID = its
// channel's ID, ding/cai counts kept), their comments in "mediacomment" (MID = the video's ID2); names come from "user".
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Video {
	static final String M = "http://service.example/interface/MediaAPI.ashx?action=";
	static final String C = "http://service.example/interface/MediaCommentAPI.ashx?action=";
	static final String[] FIELDS = { "ID2", "Name", "ImageUrl", "VideoUrl", "Detail", "DingCount", "CaiCount" };
	static final String[] POSTED = { "ChannelID", "UserName", "Name", "ImageUrl", "Detail", "UploadType", "UserGUID", "StID" };

	static void register() {
		Server.route("http://service.example/interface/MediaChannels.ashx?action=GetMediaChannelsList", r -> Server.obj("MediaChannels",
				out(Server.where("mediachannel", "StID", r.get("StID"), "ParentID", r.get("ParentID")), "ID", "ChannelName", "ImageUrl")));
		Server.route(M + "GetDataByChannelIDXiaLa", Video::list);
		Server.route(M + "GetDataByChannelIDShangLa", Video::list);
		Server.route(M + "GetVideoInfobyId", r -> media(Server.where("media", "ID2", r.get("ID"))));
		Server.route(M + "GetVideoListbyUserGUID", r -> media(Server.where("media", "UserGUID", r.get("UserGUID"))));
		Server.route(M + "GetVideoListbySearch", Video::search);
		Server.route(M + "DingMedia", r -> vote(r, "DingCount"));
		Server.route(M + "CaiMedia", r -> vote(r, "CaiCount"));
		Server.route(M + "InsertMediaInfo", Video::insert);
		Server.route(C + "GetMediaCommentListShangla", Video::comments);
		Server.route(C + "GetMediaCommentList", Video::comments);
		Server.route(C + "InsertMediaComment", Video::comment);
	}

	static List<Object> out(List<Map<String, String>> rows, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : rows)
			out.add(Server.b64(row, keys));
		return out;
	}

	static Object media(List<Map<String, String>> rows) {
		return Server.obj("MediaList", out(rows, FIELDS));
	}

	// 10: newest first in the channel, top from dtop (pull-down sends no dtop)
	static Object list(Server.Req r) {
		return media(Server.page(Server.where("media", "StID", r.get("StID"), "ChannelID", r.get("ChannelID")), r));
	}

	// 28: videos of the station whose name holds the words
	static Object search(Server.Req r) {
		List<Map<String, String>> l = new ArrayList<>();
		String q = r.get("Search").trim();
		for (Map<String, String> m : Server.where("media", "StID", r.get("StID")))
			if (!q.isEmpty() && m.get("Name").contains(q))
				l.add(m);
		return media(l);
	}

	// 16, 17: one more ding or cai, answering the new count
	static Object vote(Server.Req r, String field) {
		Map<String, String> m = Server.find("media", "ID2", r.get("ID"));
		if (m != null)
			m.put(field, String.valueOf(Integer.parseInt(m.get(field)) + 1));
		return Server.obj("Media", List.of(Server.obj("Result", m == null ? "Fail" : "Success", field, m == null ? "" : m.get(field))));
	}

	// 26 (POST form): the file comes as FileDate (Base64), named FileName.FileExt in the upload folder
	static Object insert(Server.Req r) {
		String id = "";
		if (!r.get("Name").isEmpty() && Server.find("mediachannel", "ID", r.get("ChannelID")) != null) {
			Map<String, String> row = new LinkedHashMap<>();
			for (String k : POSTED)
				row.put(k, r.get(k));
			id = UUID.randomUUID().toString();
			row.put("ID2", id);
			row.put("VideoUrl", "http://media.example/upload/video/" + r.get("FileName") + "." + r.get("FileExt").replace(".", ""));
			row.put("DingCount", "0");
			row.put("CaiCount", "0");
			row.put("CreateTime", Server.now());
			Server.add("media", row);
		}
		return Server.obj("Media", List.of(Server.obj("Result", id.isEmpty() ? "Fail" : "Success", "ID2", id)));
	}

	// 18, 19: comments of the video MID, newest first, paged by num or top/dtop
	static Object comments(Server.Req r) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> c : Server.page(Server.where("mediacomment", "MID", r.get("MID")), r))
			out.add(Server.b64(BaoLiao.user(new HashMap<>(c)), BaoLiao.COMMENT));
		return Server.obj("comments", out);
	}

	// 20
	static Object comment(Server.Req r) {
		String id = "";
		if (!r.get("commentContent").isEmpty() && Server.find("media", "ID2", r.get("MID")) != null) {
			Map<String, String> row = new LinkedHashMap<>();
			row.put("MID", r.get("MID"));
			row.put("CommentContent", r.get("commentContent"));
			row.put("CommentTime", Server.now());
			row.put("GetGoodPoint", "0");
			row.put("UserGUID", r.get("userGUID"));
			id = Server.add("mediacomment", row).get("ID");
		}
		return Server.obj("comments", List.of(Server.obj("Result", id.isEmpty() ? "Fail" : "Success", "ID", id)));
	}
}
