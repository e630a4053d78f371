// Stand-in for the app's news API server, on the JDK's own HTTP server, bound to 127.0.0.1.
// Every reply is computed from stubs/data/news.json (or the file named by the
// system property newsserver.data): channel, city and article lists in pages of 10, title search,
// version check, feedback and share counts, and the article pages, images and update file it links.
// Run by hand: java stubserver.NewsServer [port]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves every request through serve from one context at "/". JSON API calls go to /jwapp/ with a
 * service parameter. Other paths serve the article pages, images and update file that API replies
 * link to through base(), so those links resolve only against this same running instance.
 */
public class NewsServer {
	/**
	 * Rows per page in pageData and the divisor for pagecount, so 25 matching articles give 3
	 * pages.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * serve calls matches(), so the whole raw path must fit: /article/7.html matches but
	 * /article/7.htmlx goes to 404. The query string is not part of the path.
	 */
	private static final Pattern ARTICLE = Pattern.compile("/article/(\\d+)\\.html");
	private static final Pattern IMAGE = Pattern.compile("/img/(\\d+)\\.png");
	private static final Pattern DOWNLOAD = Pattern.compile("/download/ynjw-(\\d+)\\.apk");

	private final ObjectMapper mapper = new ObjectMapper();
	private final JsonNode data;
	/**
	 * Copy of the data's articles array, sorted newest first by the constructor; every list,
	 * search and id lookup walks it in that order.
	 */
	private final List<JsonNode> articles = new ArrayList<JsonNode>();
	/**
	 * Handler threads from the cached pool add to this at the same time, hence the synchronized
	 * wrapper.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Feedback and share counts live only in memory under synchronized blocks in api, so they
	 * start empty at each start.
	 */
	private final List<String> feedback = new ArrayList<String>();
	private final Map<Integer, Integer> shares = new HashMap<Integer, Integer>();
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private NewsServer(int port) throws IOException {
		// Reads the whole data file once; a missing or malformed file makes the constructor throw
		// IOException, so start fails.
		data = mapper.readTree(new File(System.getProperty("newsserver.data", "stubs/data/news.json")));
		// path() gives a missing node when "articles" is absent; it iterates as empty, leaving no
		// articles.
		for (JsonNode article : data.path("articles")) {
			articles.add(article);
		}
		// Newest first: a higher id is a later article.
		Collections.sort(articles, new Comparator<JsonNode>() {
			public int compare(JsonNode a, JsonNode b) {
				// Ids 12 and 5 give 5 - 12 = -7, so 12 sorts first.
				return b.path("id").asInt() - a.path("id").asInt();
			}
		});
		// Binds to loopback only, and the port is taken here, before start. Port 0 lets the system
		// pick a free port, which getPort reads back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		// Must be set before server.start, which start() calls only after construction.
		server.setExecutor(executor);
	}

	public static NewsServer start(int port) throws IOException {
		NewsServer newsServer = new NewsServer(port);
		newsServer.server.start();
		return newsServer;
	}

	public static void main(String[] args) throws IOException {
		// Without an argument the port is 0, so the printed URL shows the chosen port.
		NewsServer newsServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(newsServer.getRootUrl());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getRootUrl() {
		return base() + "/jwapp/?service=";
	}

	public List<String> requests() {
		// Iterating a synchronized list needs its lock, so the copy is made under it; later
		// requests do not change the returned list.
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void stop() {
		// Stops without waiting for exchanges in progress; shutdownNow then interrupts the handler
		// threads.
		server.stop(0);
		executor.shutdownNow();
	}

	private String base() {
		return "http://127.0.0.1:" + getPort();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		// Every request, including 404s, is logged in raw, still percent-encoded form before
		// dispatch.
		requests.add(query == null ? path : path + "?" + query);
		Matcher m;
		if (path.equals("/jwapp/")) {
			Map<String, String> params = parseForm(query);
			if ("POST".equals(exchange.getRequestMethod())) {
				// Body fields are merged after the query ones, so a name in both takes the body's
				// value.
				params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8")));
			}
			send(exchange, 200, "application/json; charset=utf-8", mapper.writeValueAsBytes(api(params)));
		} else if ((m = ARTICLE.matcher(path)).matches() && article(Integer.parseInt(m.group(1))) != null) {
			send(exchange, 200, "text/html; charset=utf-8", articlePage(article(Integer.parseInt(m.group(1)))).getBytes("UTF-8"));
		} else if ((m = IMAGE.matcher(path)).matches() && article(Integer.parseInt(m.group(1))) != null) {
			send(exchange, 200, "image/png", image(Integer.parseInt(m.group(1))));
		} else if ((m = DOWNLOAD.matcher(path)).matches() && Integer.parseInt(m.group(1)) == newestCode()) {
			byte[] apk = new byte[4096];
			// Seeded with the version code, so the 4096 bytes are identical on every request and
			// every run for that code.
			new Random(newestCode()).nextBytes(apk);
			send(exchange, 200, "application/vnd.android.package-archive", apk);
		} else {
			send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes("UTF-8"));
		}
	}

	private Map<String, Object> api(Map<String, String> params) {
		// A missing service becomes the string "null" and gets the unknown-service reply. API
		// errors travel as ret values inside an HTTP 200 body.
		String service = String.valueOf(params.get("service"));
		if (service.equals("Category.index")) {
			return reply(200, "ok", cateData(data.path("channels")));
		} else if (service.equals("Dynamic.index")) {
			return reply(200, "ok", cateData(data.path("cities")));
		} else if (service.equals("List.index")) {
			Integer cid = intParam(params, "cid");
			if (cid == null) {
				return reply(400, "cid is required", null);
			}
			List<JsonNode> list = new ArrayList<JsonNode>();
			for (JsonNode article : articles) {
				if (article.path("cid").asInt() == cid) {
					list.add(article);
				}
			}
			// If several channels share the cid, the last one wins. With none, cate stays null and
			// cates(null) gives an empty list.
			JsonNode cate = null;
			for (JsonNode channel : data.path("channels")) {
				if (channel.path("cid").asInt() == cid) {
					cate = channel.path("cate");
				}
			}
			return reply(200, "ok", pageData(list, params, true, cate));
		} else if (service.equals("Search.index")) {
			// An absent title is "", which every title contains, so a bare search pages through
			// all articles.
			String title = params.containsKey("title") ? params.get("title") : "";
			List<JsonNode> list = new ArrayList<JsonNode>();
			for (JsonNode article : articles) {
				if (article.path("title").asText().contains(title)) {
					list.add(article);
				}
			}
			return reply(200, "ok", pageData(list, params, false, null));
		} else if (service.equals("Upgrade.index")) {
			Integer code = intParam(params, "versionCode");
			if (code == null) {
				return reply(400, "versionCode is required", null);
			}
			Map<String, Object> version = new LinkedHashMap<String, Object>();
			// is_up is 1 only when the client's code is strictly below the data's code; up_link is
			// included either way.
			version.put("is_up", code < newestCode() ? 1 : 0);
			version.put("up_link", base() + "/download/ynjw-" + newestCode() + ".apk");
			return reply(200, "newest version " + data.path("version").path("name").asText(), version);
		} else if (service.equals("Feedback.index")) {
			String info = params.get("info");
			// Blank or whitespace-only text is refused and not stored.
			if (info == null || info.trim().length() == 0) {
				return reply(400, "反馈内容不能为空", null);
			}
			int count;
			// Adding and reading the size under one lock makes count this entry's position, so the
			// third feedback returns 3.
			synchronized (feedback) {
				feedback.add(info);
				count = feedback.size();
			}
			return reply(200, "感谢您的反馈", count);
		} else if (service.equals("Info.share")) {
			Integer id = intParam(params, "id");
			if (id == null || article(id) == null) {
				return reply(404, "no article " + params.get("id"), null);
			}
			int count;
			synchronized (shares) {
				// The first share of an id gives 1 and the next 2. Unknown ids are rejected above,
				// so they never enter the map.
				count = shares.containsKey(id) ? shares.get(id) + 1 : 1;
				shares.put(id, count);
			}
			return reply(200, "ok", count);
		} else if (service.equals("Page.index")) {
			// The cid is used as a field name under "pages"; an absent cid looks up "null", giving
			// a missing node and a 404.
			JsonNode page = data.path("pages").path(String.valueOf(params.get("cid")));
			if (page.isMissingNode()) {
				return reply(404, "no page " + params.get("cid"), null);
			}
			return reply(200, "ok", page);
		}
		return reply(404, "unknown service: " + service, null);
	}

	/**
	 * Every API reply has this key order. A null value is serialized as JSON null.
	 */
	private Map<String, Object> reply(int ret, String msg, Object value) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("ret", ret);
		reply.put("msg", msg);
		reply.put("data", value);
		return reply;
	}

	private Map<String, Object> cateData(JsonNode items) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("cate", cates(items));
		return result;
	}

	private List<Map<String, Object>> cates(JsonNode items) {
		List<Map<String, Object>> cates = new ArrayList<Map<String, Object>>();
		if (items != null) {
			for (JsonNode item : items) {
				Map<String, Object> cate = new LinkedHashMap<String, Object>();
				cate.put("name", item.path("name").asText());
				// A service string meant to follow getRootUrl; cid 3 gives List.index&cid=3.
				// Cities get the same List.index links as channels.
				cate.put("cate_link", "List.index&cid=" + item.path("cid").asInt());
				cates.add(cate);
			}
		}
		return cates;
	}

	// One page of the list; page 1 of a channel or city list also carries its banner articles.
	private Map<String, Object> pageData(List<JsonNode> list, Map<String, String> params, boolean withBanner, JsonNode cate) {
		Integer asked = intParam(params, "page");
		// A missing page or one below 1 becomes 1. A page past the end still answers, with an
		// empty list and the real pagecount.
		int page = asked == null || asked < 1 ? 1 : asked;
		// Ceiling division with a floor of 1: 0 or 10 items give 1 page, and 11 give 2.
		int pagecount = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		List<Map<String, Object>> banner = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			// Banner articles come from the whole list, not just the first ten, and only on page
			// 1; search passes withBanner false.
			if (withBanner && page == 1 && list.get(i).path("banner").asBoolean()) {
				banner.add(articleJson(list.get(i)));
			}
			// Page 2 takes indexes 10 to 19 of the newest-first list.
			if (i >= (page - 1) * PAGE_SIZE && i < page * PAGE_SIZE) {
				rows.add(articleJson(list.get(i)));
			}
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("banner", banner);
		result.put("list", rows);
		result.put("cate", cates(cate));
		result.put("page", page);
		result.put("pagecount", pagecount);
		return result;
	}

	private Map<String, Object> articleJson(JsonNode article) {
		int id = article.path("id").asInt();
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("content_id", id);
		result.put("title", article.path("title").asText());
		result.put("info_link", base() + "/article/" + id + ".html");
		result.put("image", base() + "/img/" + id + ".png");
		return result;
	}

	private JsonNode article(int id) {
		for (JsonNode article : articles) {
			if (article.path("id").asInt() == id) {
				return article;
			}
		}
		return null;
	}

	private int newestCode() {
		return data.path("version").path("code").asInt();
	}

	private String articlePage(JsonNode article) {
		String title = escape(article.path("title").asText());
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title>\n"
				+ "<script>\nfunction changeFontSize(size) {\n"
				+ "  var sizes = {small: '14px', middle: '17px', big: '21px'};\n"
				+ "  document.body.style.fontSize = sizes[size] || sizes.middle;\n}\n</script></head>\n"
				+ "<body style=\"font-size:17px\"><h1>" + title + "</h1>\n<p>" + escape(article.path("date").asText()) + "</p>\n"
				+ "<img src=\"" + base() + "/img/" + article.path("id").asInt() + ".png\">\n"
				+ "<p>" + escape(article.path("body").asText()) + "</p>\n</body></html>\n";
	}

	// A small picture whose colour follows the article id.
	private byte[] image(int id) throws IOException {
		BufferedImage image = new BufferedImage(160, 96, BufferedImage.TYPE_INT_RGB);
		// The hue in degrees is id * 37 mod 360, so id 5 gives 185/360, with saturation and
		// brightness fixed.
		int rgb = Color.HSBtoRGB((id * 37 % 360) / 360f, 0.5f, 0.85f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String escape(String text) {
		// & is replaced first so the entities added by the later replacements are not escaped
		// again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Integer intParam(Map<String, String> params, String name) {
		try {
			// A missing name (NullPointerException) and a non-number (NumberFormatException) both
			// give null. Spaces are trimmed, so " 3" gives 3.
			return Integer.valueOf(params.get(name).trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null) {
			// Empty pairs from "a=1&&b=2" are skipped. A pair without = maps to "", and URLDecoder
			// turns + into a space. For a repeated name the later value wins.
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (pair.length() > 0) {
					String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
					params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 at end of stream, which ends the loop.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(exchange.getRequestMethod())) {
			// HEAD gets the headers with length -1, meaning no body; the body built for it is
			// discarded.
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		// Sends the exact byte count as a fixed length; closing the stream completes the response.
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
