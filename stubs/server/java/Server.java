// Server stand-in (core): a small HTTP server on 127.0.0.1:80 that replaces the app's unreachable servers.
// It routes by URL path and action=, keeps its records in memory (seeded from data/*.json) and serves images, the font, videos and the uploaded files.
// Each area of the protocol is one file with a static register(); add its one line in main().
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class Server {
	/** One endpoint: computes the reply from the request and the store. A String is sent as it is, anything else as JSON, null as 404. */
	public interface Api {
		Object answer(Req r) throws Exception;
	}

	/** A request: query and form parameters merged, names looked up ignoring case. */
	public static class Req {
		public final String method, host, path;
		public final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		Req(String method, String host, String path) {
			this.method = method;
			this.host = host;
			this.path = path;
		}

		/** The parameter's value, "" when absent. */
		public String get(String name) {
			return p.getOrDefault(name, "");
		}

		/** The parameter as a number, 0 when absent or not a number. */
		public int num(String name) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Map<String, Api> ROUTES = new HashMap<>();
	static final Map<String, List<Map<String, String>>> STORE = new LinkedHashMap<>();
	static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		load(args.length > 0 ? args[0] : "stubs/server/data");
		BaoLiao.register();
		Goods.register();
		Convenience.register();
		WenZheng.register();
		News.register();
		Video.register();
		Active.register();
		Place.register();
		Index.register();
		User.register();
		int port = Integer.getInteger("server.port", 80);
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		s.createContext("/", Server::handle);
		s.setExecutor(Executors.newFixedThreadPool(4));
		s.start();
		System.out.println("server stand-in on 127.0.0.1:" + port + ", " + ROUTES.size() + " routes");
	}

	/** Registers an endpoint by the URL the app's code names, e.g. "http://h/Interface/X.ashx?action=Get" (host and case ignored). */
	public static void route(String url, Api api) {
		String u = url.replaceFirst("^https?://[^/]+", "");
		int q = u.indexOf("?action=");
		String key = key(q < 0 ? u : u.substring(0, q), q < 0 ? "" : u.substring(q + 8));
		if (ROUTES.put(key, api) != null)
			throw new IllegalStateException("route registered twice: " + key);
	}

	static String key(String path, String action) {
		return (path + "?" + action).toLowerCase();
	}

	static void handle(HttpExchange ex) {
		int code = 200;
		try {
			String path = ex.getRequestURI().getPath();
			Req r = new Req(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"), path);
			parse(r, ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				parse(r, new String(body, StandardCharsets.UTF_8));
			Api api = ROUTES.get(key(path, r.get("action")));
			Object out;
			String ct = "application/json; charset=utf-8";
			String lower = path.toLowerCase();
			if (api != null) {
				synchronized (STORE) {
					out = api.answer(r);
				}
				if (out != null && !(out instanceof String))
					out = GSON.toJson(out);
			} else if (FILES.containsKey(path)) {
				out = FILES.get(path);
				ct = "application/octet-stream";
			} else if (lower.matches(".*\\.(jpg|jpeg|png|gif)")) {
				out = png(path);
				ct = "image/png";
			} else if (lower.equals("/fonts/ds.ttf")) {
				out = Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
				ct = "font/ttf";
			} else if (lower.endsWith(".mp4")) {
				out = new byte[] { 0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0 };
				ct = "video/mp4";
			} else {
				out = null;
			}
			if (out == null) {
				code = 404;
				out = "not found";
				ct = "text/plain; charset=utf-8";
			}
			send(ex, code, ct, out instanceof byte[] ? (byte[]) out : ((String) out).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			send(ex, code, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		System.out.println(code + " " + ex.getRequestMethod() + " " + ex.getRequestURI());
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, b.length);
			ex.getResponseBody().write(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	static void parse(Req r, String s) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				r.p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** A small solid-colour PNG whose colour follows the path. */
	static byte[] png(String path) throws Exception {
		BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 80; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void load(String dir) throws Exception {
		File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".json"));
		Arrays.sort(files);
		for (File f : files) {
			try (Reader in = new FileReader(f, StandardCharsets.UTF_8)) {
				Map<String, List<Map<String, String>>> m = GSON.fromJson(in,
						new TypeToken<Map<String, List<Map<String, String>>>>() {
						}.getType());
				m.forEach((k, v) -> rows(k).addAll(v));
			}
		}
	}

	/** Keeps an uploaded file (Base64) to be answered at the URL's path (host ignored); returns the URL. */
	public static String keep(String url, String base64) {
		FILES.put(url.replaceFirst("^https?://[^/]+", ""), Base64.getDecoder().decode(base64));
		return url;
	}

	// ---- store: collections of flat records (String to String), newest first ----

	/** The collection's records (created empty when unknown); changes to the list are kept. */
	public static List<Map<String, String>> rows(String coll) {
		return STORE.computeIfAbsent(coll, k -> new ArrayList<>());
	}

	/** The records whose fields equal the given values (an absent field counts as ""): where("business", "BChID", "1", "StID", "56"). */
	public static List<Map<String, String>> where(String coll, String... kv) {
		List<Map<String, String>> out = new ArrayList<>();
		next: for (Map<String, String> row : rows(coll)) {
			for (int i = 0; i < kv.length; i += 2)
				if (!kv[i + 1].equals(row.getOrDefault(kv[i], "")))
					continue next;
			out.add(row);
		}
		return out;
	}

	/** The first record whose field equals the value, or null. */
	public static Map<String, String> find(String coll, String key, String value) {
		List<Map<String, String>> l = where(coll, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Puts a record in front of its collection; gives it the next numeric ID when it has none. */
	public static Map<String, String> add(String coll, Map<String, String> row) {
		if (!row.containsKey("ID")) {
			int max = 0;
			for (Map<String, String> o : rows(coll))
				try {
					max = Math.max(max, Integer.parseInt(o.get("ID")));
				} catch (NumberFormatException e) {
				}
			row.put("ID", String.valueOf(max + 1));
		}
		rows(coll).add(0, row);
		return row;
	}

	/** Removes the records whose field equals the value; true when there was one. */
	public static boolean remove(String coll, String key, String value) {
		return rows(coll).removeIf(row -> value.equals(row.get(key)));
	}

	// ---- reply helpers ----

	/** Paging as the services send it: count = num, else top (0: all); offset = dtop, else drop. */
	public static <T> List<T> page(List<T> l, Req r) {
		int count = r.num("num") > 0 ? r.num("num") : r.num("top");
		return page(l, r.num("dtop") > 0 ? r.num("dtop") : r.num("drop"), count);
	}

	public static <T> List<T> page(List<T> l, int offset, int count) {
		int from = Math.min(Math.max(offset, 0), l.size());
		return new ArrayList<>(l.subList(from, count > 0 ? Math.min(from + count, l.size()) : l.size()));
	}

	/** UTF-8 Base64, as DecodeStringUtil.DecodeBase64ToUTF8 reads it; null counts as "". */
	public static String b64(String s) {
		return Base64.getEncoder().encodeToString((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
	}

	/** The given fields of a record, each Base64-encoded ("" when absent), in that order. */
	public static Map<String, Object> b64(Map<String, String> row, String... keys) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : keys)
			out.put(k, b64(row.get(k)));
		return out;
	}

	/** A JSON object from name/value pairs: obj("comments", list) gives {"comments":[...]}. */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			out.put((String) kv[i], kv[i + 1]);
		return out;
	}

	/** The time now as the data files write it. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
