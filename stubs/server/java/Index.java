// Server stand-in (part): the Index area, answering StartPageHttpService (apis 100, 101), IndexHttpService (api 100),
// ADHttpService (apis 1000-1002) and AppUploadUtil (the version check and the package download).
// Opening pictures live in "openpic" (ForApp), home rows in "index" (PortalID = the request's ID), ads in "ad"
// (ADPlace = the place the screens ask: 4 首页, 5 问政), clicks go to "adstatistics", versions in "version".
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Index {
	static final String[] INDEX = { "ID", "ModuleID", "LinkTo", "LinkToUrl", "AppIndexTitle", "BannerPicUrl",
			"SmallPicUrl", "PicUrl", "ResourceType", "ResourceUrl", "ResourceFlag", "ResourceGUID", "RPID",
			"NewsCommentNum", "CreateTime", "Pictures", "NewsChID", "GoodsID", "MediaGUID", "MediaChGUID", "ActiveUrl",
			"RevelationID" };
	static final String[] AD = { "ID", "ADName", "ADFor", "ImgUrl", "LinkTo", "LinkUrl", "ChID" };
	static final String A = "http://api.example/interface/";

	static void register() {
		Server.route(A + "OpenPicAPI.ashx?action=GetOpenPicByStID", r -> Server.obj("OpenPic", out(openpic(r), "ID", "PicUrl")));
		Server.route(A + "CompareAPI.ashx?action=CompareOpenPicData", r -> compare(openpic(r)));
		Server.route(A + "IndexAPI.ashx?action=GetIndexList", Index::index);
		Server.route(A + "IndexAPI.ashx?action=GetIndexListShangla", Index::index);
		Server.route(A + "ADsAPI.ashx?action=ListAd", r -> Server.obj("AD", out(ads(r, "ADFor"), AD)));
		Server.route(A + "CompareAPI.ashx?action=CompareData", r -> compare(ads(r, "ADType")));
		Server.route(A + "StatisticsAPI.ashx?action=InsertADStatistics", Index::click);
		Server.route("http://service.example/Interface/VersionsAPI.ashx?action=GetVersion", r -> Server.obj("Version",
				out(newest(Server.where("version", "StID", r.get("StID"), "VersionType", r.get("VersionType"))), "VersionNo", "DownLoadUrl")));
		// Each stored DownLoadUrl answers with one line of text naming the version and station,
		// not with an Android package file.
		for (Map<String, String> v : Server.rows("version"))
			Server.route(v.get("DownLoadUrl"), r -> "android package stand-in: version " + v.get("VersionNo") + " of " + v.get("StID"));
	}

	static List<Map<String, String>> openpic(Server.Req r) {
		return Server.where("openpic", "StID", r.get("StID"), "ForApp", r.get("ForApp"));
	}

	static List<Map<String, String>> ads(Server.Req r, String place) {
		return Server.where("ad", "StID", r.get("StID"), "ADPlace", r.get(place));
	}

	// the token changes whenever the records it covers change
	static Object compare(List<Map<String, String>> l) {
		return Server.obj("Compare", l.isEmpty() ? List.of() : List.of(Server.obj("RandomNum", Integer.toHexString(l.toString().hashCode()))));
	}

	// "down": num rows from 0; "up": top rows after the dtop already shown
	static Object index(Server.Req r) {
		return Server.obj("Index", out(Server.page(Server.where("index", "StID", r.get("StID"), "PortalID", r.get("ID")), r), INDEX));
	}

	static Object click(Server.Req r) {
		boolean ok = Server.find("ad", "ID", r.get("OPID")) != null;
		if (ok) {
			Map<String, String> row = new LinkedHashMap<>();
			for (String k : new String[] { "OPType", "OPID", "OPName", "UserGUID", "Device", "System", "Resolution", "Network", "CarrierOperator", "StID" })
				row.put(k, r.get(k));
			row.put("CreateTime", Server.now());
			Server.add("adstatistics", row);
		}
		return Server.obj("Statistics", List.of(Server.obj("Result", ok ? "Success" : "Fail")));
	}

	static List<Map<String, String>> newest(List<Map<String, String>> l) {
		Map<String, String> best = null;
		for (Map<String, String> v : l)
			if (best == null || Float.parseFloat(v.get("VersionNo")) > Float.parseFloat(best.get("VersionNo")))
				best = v;
		return best == null ? List.of() : List.of(best);
	}

	static List<Object> out(List<Map<String, String>> rows, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : rows)
			out.add(Server.b64(row, keys));
		return out;
	}
}
