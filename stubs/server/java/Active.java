// Server stand-in (part): the Active area, answering ActiveHttpService (apis 100, 1000, 1001).
// Events live in "active" (page ActiveUrl, picture PicUrl), nearby channels in "surroundchannel", their entries in
// "surroundinfo" (SCID = the channel; the phone goes out as ReMark, where the screens read it).
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Active {
	static final String S = "http://api.example/interface/SurroundAPI.ashx?action=";

	static void register() {
		Server.route("http://service.example/Interface/ActiveAPI.ashx?action=GetActiveListShangla", Active::list);
		Server.route(S + "GetSurroundChannelsInfo", r -> Server.obj("SurroundChannels",
				Video.out(Server.where("surroundchannel", "StID", r.get("StID")), "ID", "SurroundChannelName")));
		Server.route(S + "GetSurroundInfoBySCID", Active::info);
	}

	// 100: pull-down (state "down") gives the first num events, pull-up top more after dtop
	static Object list(Server.Req r) {
		boolean up = r.get("state").equals("up");
		List<Map<String, String>> l = Server.page(Server.where("active", "StID", r.get("StID")), up ? r.num("dtop") : 0, r.num(up ? "top" : "num"));
		return Server.obj("Active", Video.out(l, "ID", "AppIndexTitle", "ActiveUrl", "PicUrl", "CreateTime"));
	}

	static Object info(Server.Req r) {
		List<Map<String, String>> l = Server.where("surroundinfo", "StID", r.get("StID"), "SCID", r.get("SCID"));
		l.replaceAll(m -> {
			Map<String, String> c = new HashMap<>(m);
			c.put("ReMark", m.get("Phone"));
			return c;
		});
		return Server.obj("SurroundInfo", Video.out(l, "Name", "Address", "Latitude", "Longitude", "ReMark"));
	}
}
