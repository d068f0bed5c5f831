// Server stand-in (part): the Place area, the place-search server the Baidu PoiSearch stand-in asks (/place/search, /place/detail).
// Places live in "place" (uid, name, address, phone, latitude, longitude, city); a search matches the keyword in the name within the city.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Place {
	static final String P = "http://api.map.baidu.example/place/";

	static void register() {
		Server.route(P + "search", Place::search);
		Server.route(P + "detail", r -> {
			Map<String, String> m = Server.find("place", "uid", r.get("uid"));
			return m == null ? null : Server.obj("result", out(m, "detail_url", P + "page?uid=" + m.get("uid")));
		});
	}

	static Object search(Server.Req r) {
		String city = r.get("region");
		List<Object> l = new ArrayList<>();
		for (Map<String, String> m : Server.rows("place"))
			if (m.get("name").contains(r.get("query")) && (city.isEmpty() || city.equals(m.get("city"))))
				l.add(out(m));
		int size = r.num("page_size");
		// Baidu's place search answers also carry status, message and total, but this answer holds
		// only the results list.
		return Server.obj("results", Server.page(l, r.num("page_num") * size, size));
	}

	static Map<String, Object> out(Map<String, String> m, Object... more) {
		Map<String, Object> o = Server.obj("uid", m.get("uid"), "name", m.get("name"), "address", m.get("address"), "telephone", m.get("phone"),
				"location", Server.obj("lat", Double.parseDouble(m.get("latitude")), "lng", Double.parseDouble(m.get("longitude"))));
		o.putAll(Server.obj(more));
		return o;
	}
}
