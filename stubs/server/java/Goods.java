// Server stand-in (part): the Goods area, answering GoodsHttpService (apis 101-116, 210, 408-411).
// "goods" (GoodsType, AreaCode, ShowOrder 1 今日头条 / 2 抢购, IsIndex = on the mall index), "goodstype", "goodscomment"
// (GID), "goodsorders" and "contacts" (per UserGUID of "user"), "area" (per CityName). A filter value "" or "0" means any;
// ALL=1 means every type. Sales and comment counts are counted when answering.
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Goods {
	static final String U = "http://api.example/interface/";
	static final String C = "http://api.example/Interface/RegisterUserContactsAPI.ashx?action=";
	static final String[] FIELDS = { "ID", "Title", "GoodsType", "AreaCode", "ShowOrder", "Price", "MarketPrice", "PicUrl",
			"Content", "IsRealObject", "SaleCount", "CommentCount", "CreateTime" };
	static final String[] ORDER = { "ID", "GoodsID", "Title", "PicUrl", "BuyNum", "SinglePrice", "TotalPrice",
			"ContactsPerson", "ContactsPhone", "IsRealObject", "DispatchingAddress", "DispatchingTime", "PayStatus", "ReMark",
			"CreateTime" };
	static final String[] POSTED = { "GoodsID", "BuyNum", "SinglePrice", "TotalPrice", "ContactsPerson", "ContactsPhone",
			"IsRealObject", "DispatchingAddress", "DispatchingTime", "StID", "ReMark" };
	static final String[] CONTACT = { "ID", "ContactsName", "ContactsPhone", "ContactsAddress", "ContactsArea",
			"ContactsEmail", "ContactsZipPost", "IsDefault" };
	static final String[] COMMENT = { "ID", "CommentContent", "CommentTime", "GetGoodPoint", "StarLevel", "UserGUID",
			"UserName", "UserNickName", "UserIcon" };

	static void register() {
		String i = U + "GoodsIndexAPI.ashx?action=";
		Server.route(i + "GetGoodsIndexList", r -> goods(r, true));
		Server.route(i + "GetGoodsIndexListShangLa", r -> goods(r, true));
		Server.route(i + "GetGoodsIndexListForAllGoodsByAreaAndShowOrders", r -> goods(r, false));
		Server.route(i + "GetGoodsIndexListShangLaForAllGoodsByAreaAndShowOrders", r -> goods(r, false));
		Server.route(U + "GoodsListAPI.ashx?action=GetGoodsList", r -> goods(r, false));
		Server.route(U + "GoodsListAPI.ashx?action=GetGoodsListShangla", r -> goods(r, false));
		Server.route(i + "GetGoodsDetail", r -> Server.obj("Goods", out(Server.where("goods", "ID", r.get("GID")))));
		Server.route(U + "GoodsSearchAPI.ashx?action=GetGoodsListBySearch", r -> {
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> g : Server.where("goods", "StID", r.get("StID")))
				if (!r.get("Search").isEmpty() && g.get("Title").contains(r.get("Search")))
					l.add(g);
			return Server.obj("Goods", out(l));
		});
		Server.route(U + "GoodsTypeAPI.ashx?action=GetGoodsTypeList", r -> Server.obj("GoodsType", b64(
				Server.where("goodstype", "ParentID", r.get("ParentID"), "StID", r.get("StID")), "ID", "TypeName", "ParentID", "PicUrl")));
		Server.route(U + "CompareAPI.ashx?action=CompareChannelData", r -> {
			List<Map<String, String>> l = Server.where("goods", "StID", r.get("StID"), "GoodsType", r.get("Type"));
			return Server.obj("Compare", l.isEmpty() ? l : List.of(Server.obj("RandomNum", Server.b64(Integer.toHexString(l.toString().hashCode())))));
		});
		Server.route(U + "AreaAPI.ashx?action=GetAreaListByCityName", r -> Server.obj("Area",
				b64(Server.where("area", "CityName", r.get("CityName")), "ID", "AreaCode", "AreaName", "CityName")));
		String o = U + "GoodsOrdersAPI.ashx?action=";
		Server.route(o + "GetGoodsOrdersListByUserGUID", Goods::orders);
		Server.route(o + "InsertOrders", Goods::order);
		Server.route(o + "DelOrders", r -> {
			Map<String, String> row = Server.find("goodsorders", "ID", r.get("ID"));
			return result(row != null && row.get("PayStatus").equals(r.get("PayStatus")) && Server.rows("goodsorders").remove(row), r.get("ID"));
		});
		String m = U + "GoodsCommentAPI.ashx?action=";
		Server.route(m + "GetGoodsCommentList", Goods::comments);
		Server.route(m + "GetGoodsCommentListShangla", Goods::comments);
		Server.route(m + "InsertGoodsComment", Goods::comment);
		Server.route(C + "GetContactsDataByUserGUID", r -> {
			List<Map<String, String>> l = new ArrayList<>(Server.where("contacts", "UserGUID", r.get("UserGUID"), "StID", r.get("StID")));
			l.sort((a, b) -> b.get("IsDefault").compareTo(a.get("IsDefault")));
			return Server.obj("Contacts", b64(l, CONTACT));
		});
		Server.route(C + "DelContactsData", r -> result(Server.rows("contacts").remove(contact(r)), r.get("ID")));
		Server.route(C + "UpdateContactsDefaultData", r -> {
			Map<String, String> row = contact(r);
			if (row != null)
				setDefault(row);
			return result(row != null, r.get("ID"));
		});
		Server.route(C + "InsertUserContacts", r -> {
			boolean ok = Server.find("user", "UserGUID", r.get("UserGUID")) != null && !r.get("ContactsName").isEmpty()
					&& !r.get("ContactsAddress").isEmpty();
			Map<String, String> row = new LinkedHashMap<>();
			if (ok) {
				row.put("UserGUID", r.get("UserGUID"));
				row.put("StID", r.get("StID"));
				boolean first = Server.where("contacts", "UserGUID", r.get("UserGUID")).isEmpty();
				Server.add("contacts", contact(row, r, first ? "True" : "False"));
			}
			return result(ok, row.getOrDefault("ID", ""));
		});
		Server.route(C + "UpdateContactsData", r -> {
			Map<String, String> row = contact(r);
			if (row != null)
				contact(row, r, row.get("IsDefault"));
			return result(row != null, r.get("ID"));
		});
	}

	// 101, 109, 116, 410, 411: goods of the station matching the filters, index goods only for GoodsIndexAPI's lists
	static Object goods(Server.Req r, boolean index) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> g : Server.where("goods", "StID", r.get("StID")))
			if ((!index || "True".equals(g.get("IsIndex"))) && is(g, r, "AreaCode") && is(g, r, "ShowOrder")
					&& (r.get("ALL").equals("1") || is(g, r, "GoodsType")))
				l.add(g);
		return Server.obj("Goods", out(Server.page(l, r)));
	}

	static boolean is(Map<String, String> row, Server.Req r, String key) {
		String v = r.get(key);
		return v.isEmpty() || v.equals("0") || v.equals(row.get(key));
	}

	static List<Object> out(List<Map<String, String>> rows) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> g : rows) {
			Map<String, String> m = new HashMap<>(g);
			int sold = 0;
			for (Map<String, String> o : Server.where("goodsorders", "GoodsID", g.get("ID"), "PayStatus", "1"))
				sold += Integer.parseInt(o.get("BuyNum"));
			m.put("SaleCount", String.valueOf(sold));
			m.put("CommentCount", String.valueOf(Server.where("goodscomment", "GID", g.get("ID")).size()));
			out.add(Server.b64(m, FIELDS));
		}
		return out;
	}

	static List<Object> b64(List<Map<String, String>> rows, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> row : rows)
			out.add(Server.b64(row, keys));
		return out;
	}

	static Object result(boolean ok, String id) {
		return Server.obj("Result", List.of(Server.obj("Result", ok ? "Success" : "Fail", "ID", id)));
	}

	// 105: a user's orders, of one PayStatus unless it is empty, with the goods' title and picture
	static Object orders(Server.Req r) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> o : Server.where("goodsorders", "UserGUID", r.get("userGUID")))
			if (r.get("PayStatus").isEmpty() || r.get("PayStatus").equals(o.get("PayStatus"))) {
				Map<String, String> m = new HashMap<>(o), g = Server.find("goods", "ID", o.get("GoodsID"));
				m.put("Title", g == null ? "" : g.get("Title"));
				m.put("PicUrl", g == null ? "" : g.get("PicUrl"));
				out.add(Server.b64(m, ORDER));
			}
		return Server.obj("Orders", out);
	}

	// 103 (POST form): a known user buys a known goods; the new order is unpaid
	static Object order(Server.Req r) {
		boolean ok = Server.find("user", "UserGUID", r.get("userGUID")) != null
				&& Server.find("goods", "ID", r.get("GoodsID")) != null && r.num("BuyNum") > 0;
		String id = "";
		if (ok) {
			Map<String, String> row = new LinkedHashMap<>();
			row.put("UserGUID", r.get("userGUID"));
			for (String k : POSTED)
				row.put(k, r.get(k));
			row.put("PayStatus", "0");
			row.put("CreateTime", Server.now());
			id = Server.add("goodsorders", row).get("ID");
		}
		return result(ok, id);
	}

	// 106 (num), 408 (top, dtop): a goods' comments, newest first, with the users' names
	static Object comments(Server.Req r) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> c : Server.page(Server.where("goodscomment", "GID", r.get("GID")), r))
			out.add(Server.b64(BaoLiao.user(new HashMap<>(c)), COMMENT));
		return Server.obj("comments", out);
	}

	// 108: GCID is the goods commented on
	static Object comment(Server.Req r) {
		boolean ok = !r.get("commentContent").isEmpty() && Server.find("goods", "ID", r.get("GCID")) != null;
		String id = "";
		if (ok) {
			Map<String, String> row = new LinkedHashMap<>();
			row.put("GID", r.get("GCID"));
			row.put("CommentContent", r.get("commentContent"));
			row.put("CommentTime", Server.now());
			row.put("GetGoodPoint", r.get("getGoodPoint"));
			row.put("StarLevel", r.get("StarLevel"));
			row.put("UserGUID", r.get("userGUID"));
			id = Server.add("goodscomment", row).get("ID");
		}
		return result(ok, id);
	}

	static Map<String, String> contact(Server.Req r) {
		List<Map<String, String>> l = Server.where("contacts", "ID", r.get("ID"), "UserGUID", r.get("UserGUID"));
		return l.isEmpty() ? null : l.get(0);
	}

	// 114, 115: the posted fields; IsDefault=True makes it the user's only default
	static Map<String, String> contact(Map<String, String> row, Server.Req r, String isDefault) {
		for (String k : CONTACT)
			if (!k.equals("ID") && !k.equals("IsDefault"))
				row.put(k, r.get(k));
		row.put("IsDefault", isDefault);
		if (r.get("IsDefault").equals("True"))
			setDefault(row);
		return row;
	}

	static void setDefault(Map<String, String> row) {
		for (Map<String, String> c : Server.where("contacts", "UserGUID", row.get("UserGUID")))
			c.put("IsDefault", "False");
		row.put("IsDefault", "True");
	}
}
