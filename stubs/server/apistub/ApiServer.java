// Stands in for the shop's API server: a small working replacement on the JDK's HttpServer and Gson,
// seeded from apistub/data.json on the class path, with its state in memory (see shared/api.md).
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class ApiServer {

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService pool;
	private final Shop shop;
	private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	private ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
		shop = new Shop(baseUrl());
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "apistub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
	public static ApiServer start(int port) {
		try {
			return new ApiServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/v1/";
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** How many requests so far went to a path under /v1/ that starts with pathPrefix (ignoring case; the query counts as part of the path). */
	public int calls(String pathPrefix) {
		String prefix = pathPrefix.replaceFirst("^/", "").toLowerCase();
		synchronized (calls) {
			return (int) calls.stream().filter(c -> c.toLowerCase().startsWith(prefix)).count();
		}
	}

	public static void main(String[] args) {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getRawPath();
			if (!path.regionMatches(true, 0, "/v1/", 0, 4)) {
				throw new Shop.Fail(404, "Not found.");
			}
			calls.add(path.substring(4) + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
			List<String> seg = Arrays.stream(path.substring(4).split("/")).filter(s -> !s.isEmpty())
					.map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).collect(Collectors.toList());
			if (seg.size() == 2 && seg.get(0).equalsIgnoreCase("pictures")) {
				type = "image/png";
				out = Png.solid(240, 180, 0x404040 | seg.get(1).hashCode() & 0x7f7f7f);
			} else {
				Map<String, String> query = query(uri.getRawQuery());
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String token = ex.getRequestHeaders().getFirst("X-AccessToken");
				JsonElement reply;
				synchronized (shop) {
					shop.now = System.currentTimeMillis();
					shop.settle();
					reply = route(ex.getRequestMethod().toUpperCase(), seg, query, token, body);
				}
				out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Shop.Fail f) {
			status = f.status;
			out = GSON.toJson(f.body != null ? f.body : Shop.message(f.getMessage())).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			status = 500;
			out = GSON.toJson(Shop.message("Server error: " + e)).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Query names ignore case; the first of a repeated name wins. */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static JsonObject json(String body) {
		try {
			return JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Shop.Fail(400, "The request body must be a JSON object.");
		}
	}

	private static int id(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new Shop.Fail(404, "Not found: " + s);
		}
	}

	private JsonElement route(String method, List<String> seg, Map<String, String> q, String token, String body) {
		int n = seg.size();
		String a = n > 0 ? seg.get(0).toLowerCase() : "", b = n > 1 ? seg.get(1).toLowerCase() : "";
		boolean get = method.equals("GET"), post = method.equals("POST"), put = method.equals("PUT");
		switch (a + (n > 1 ? "/" + (b.matches("\\d+") ? "#" : b) : "") + (n > 2 ? "/" + seg.get(2).toLowerCase() : "")) {
			case "users/accesstoken":
				if (post) return shop.login(json(body));
				break;
			case "validateuser":
				if (get) return shop.user(shop.auth(token).id);
				break;
			case "users/contactinfo":
				if (get) return shop.contactInfo(shop.auth(token), q);
				break;
			case "pushnotificationchannels":
				if (post) return shop.channel(shop.auth(token), json(body));
				break;
			case "preferences":
				if (get) return shop.preferences(shop.auth(token));
				if (put) return shop.putPreferences(shop.auth(token), json(body));
				break;
			case "items":
				if (get) return shop.search(q);
				break;
			case "items/showcase":
				if (get) return shop.showcase(q);
				break;
			case "items/#":
				if (get) return shop.detail(id(b), shop.caller(token));
				if (method.equals("DELETE")) return shop.endItem(shop.auth(token), id(b));
				break;
			case "items/#/relist":
				if (post) return shop.relist(shop.auth(token), id(b));
				break;
			case "categories":
				if (get) return shop.categories(q);
				break;
			case "categories/#":
				if (get) return shop.categoryById(id(b));
				break;
			case "bid":
				if (post) return shop.bid(shop.auth(token), json(body), false);
				break;
			case "buynow":
				if (post) return shop.buyNow(shop.auth(token), json(body), false);
				break;
			case "fixedprice":
				if (post) return shop.fixedPrice(shop.auth(token), json(body), false);
				break;
			case "itemswatched":
				if (get) return shop.watched(shop.auth(token), q);
				if (post) return shop.watch(shop.auth(token), json(body));
				break;
			case "itemswatched/#":
				if (method.equals("DELETE")) return shop.unwatch(shop.auth(token), id(b));
				break;
			case "itemsbidon":
				if (get) return shop.bidOn(shop.auth(token), q);
				break;
			case "itemswon":
				if (get) return shop.won(shop.auth(token), q);
				break;
			case "itemsnotwon":
				if (get) return shop.notWon(shop.auth(token), q);
				break;
			case "itemssold":
				if (get) return shop.sold(shop.auth(token), q);
				break;
			case "itemssold/#":
				if (put) return shop.updateSold(shop.auth(token), id(b), json(body));
				break;
			case "itemsunsold":
				if (get) return shop.unsold(shop.auth(token), q);
				break;
			case "itemsscheduled":
				if (get) return shop.scheduled(shop.auth(token), q);
				break;
			case "feedback/#":
				if (get) return shop.feedbackList(id(b), q);
				break;
			case "messages/askuser":
				if (post) return shop.askUser(shop.auth(token), json(body));
				break;
			case "messages/contactffl":
				if (post) return shop.contactFfl(shop.auth(token), json(body));
				break;
			case "savedsearches":
				if (get) return shop.savedSearches(shop.auth(token), q);
				if (post) return shop.saveSearch(shop.auth(token), json(body));
				break;
			case "ffls":
				if (get) {
					if (!q.containsKey("Latitude") || !q.containsKey("Longitude")) {
						throw new Shop.Fail(400, "Latitude and Longitude are required.");
					}
					return shop.fflsNear(Shop.num(q, "Latitude", 0), Shop.num(q, "Longitude", 0), q);
				}
				break;
			case "ffls/#":
				if (get) return shop.ffl(id(b));
				break;
			default:
				if (get && n == 3 && a.equals("feedback") && b.equals("summary")) return shop.feedbackSummary(id(seg.get(2)));
				if (get && n == 3 && a.equals("ffls") && b.equals("zip")) return shop.fflsByZip(seg.get(2), q);
				if (post && n == 3 && a.equals("bid") && b.equals("confirm")) return shop.confirm(shop.auth(token), seg.get(2));
				break;
		}
		throw new Shop.Fail(404, "No such endpoint: " + method + " " + String.join("/", seg));
	}
}
