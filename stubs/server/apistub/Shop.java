// Stands in for the shop's API server: the seed data (apistub/data.json), the state kept in memory and
// the rules behind each endpoint. Callers hold the lock on the Shop; a rule that refuses throws Fail
// before it changes anything.
// Its own confirmation rule: a bid, buy now or fixed price purchase that passes every check and comes
// to ten times the item's current price or more (for fixed price: 10 or more at once) is not carried
// out but answered 302 with a userMessage and a "confirmbid" link, bid/confirm/<token>. The same user's
// POST to that link, whatever its body, carries it out once, checked again as it stands then.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Shop {

	static final String WEB = "https://www.shop.example/";
	static final String[] PREFS = {"outbid", "notWinningEndingSoon", "itemWon", "watchedItemEndingSoon",
			"fixedPriceEnded", "fixedPriceSoldOut", "itemClosed", "itemSold", "itemListed"};
	static final String[] CONDITION_LABELS = {null, "Factory New", "New Old Stock", "Used"};
	/** Condition codes 0-6 of the search (ConditionParameter) -> allowed item conditions. */
	static final List<List<Integer>> CONDITIONS = List.of(List.of(1, 2, 3), List.of(1), List.of(1, 2),
			List.of(2, 3), List.of(3), List.of(2), List.of(1, 3));

	static final class Fail extends RuntimeException {
		final int status;
		JsonObject body;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** A bid or purchase waiting for its confirmbid link: who asked, which endpoint, with which body. */
	static final class Pending {
		int user;
		String endpoint;
		JsonObject body;
	}

	static final class Category {
		int id, parent;
		String name, description;
	}

	static final class User {
		int id;
		String username, password;
		boolean suspended;
		JsonObject contact = new JsonObject();
		transient String channel;
		transient JsonObject prefs;
		transient List<Integer> watching = new ArrayList<>();
		transient List<JsonObject> searches = new ArrayList<>(), inbox = new ArrayList<>();
	}

	static final class Bid {
		int user;
		double max;
		transient long seq;
	}

	static final class Listing {
		int id, category, seller, condition, quantity;
		String title, subTitle, description, location, upc, titleColor;
		double startingBid, reserve, buyNow, fixedPrice, weight, start, end;
		boolean featured, showcase, highlighted, bold, hasColor, ffl, intl, paid, fflReceived, shipped;
		List<String> pictures = new ArrayList<>();
		List<Bid> bids = new ArrayList<>();
		transient JsonObject raw;
		transient long startMs, endMs;
		transient int bidCount, views, buyNowBuyer, relisted;
		transient double cur;
		transient boolean settled;
		transient List<Bid> book = new ArrayList<>();

		boolean fixed() {
			return fixedPrice > 0;
		}
	}

	static final class Sale {
		Listing item;
		int buyer, quantity;
		double unit;
		long date;
		String paidOn, fflOn, shippedOn;
	}

	static final class SaleSeed {
		int item, buyer, quantity;
		double hoursAgo;
		boolean paid, fflReceived, shipped;
	}

	static final class Feedback {
		int user, from, item;
		String letter, comment, status, reply, followUp;
		double daysAgo, replyDays, followUpDays;
	}

	static final class Data {
		List<Category> categories;
		List<User> users;
		JsonObject defaults;
		JsonArray items;
		List<SaleSeed> sales;
		List<Feedback> feedback;
		Map<String, double[]> zips;
		List<JsonObject> ffls;
	}

	private static final Gson GSON = new Gson();

	final String base;
	final List<Category> categories;
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<Integer, Listing> items = new LinkedHashMap<>();
	final List<Sale> sales = new ArrayList<>();
	final List<Feedback> feedback;
	final Map<String, double[]> zips;
	final List<JsonObject> ffls;
	final List<JsonObject> fflInbox = new ArrayList<>();
	final JsonObject defaults;
	final Map<String, Integer> tokens = new LinkedHashMap<>();
	final Map<String, Pending> pending = new LinkedHashMap<>();
	long seq;
	long now;

	Shop(String base) {
		this.base = base;
		Data d;
		try (Reader r = new InputStreamReader(Shop.class.getResourceAsStream("/apistub/data.json"),
				StandardCharsets.UTF_8)) {
			d = GSON.fromJson(r, Data.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		now = System.currentTimeMillis();
		categories = d.categories;
		for (User u : d.users) {
			users.put(u.id, u);
		}
		defaults = d.defaults;
		for (JsonElement e : d.items) {
			Listing l = GSON.fromJson(e, Listing.class);
			l.raw = e.getAsJsonObject();
			l.startMs = now + (long) (l.start * 3600_000);
			l.endMs = now + (long) (l.end * 3600_000);
			for (Bid b : l.bids) {
				place(l, b.user, b.max);
			}
			items.put(l.id, l);
		}
		for (SaleSeed s : d.sales) {
			Sale sale = sell(items.get(s.item), s.buyer, s.quantity, now - (long) (s.hoursAgo * 3600_000));
			mark(sale, s.paid, s.fflReceived, s.shipped);
		}
		feedback = d.feedback;
		feedback.sort(Comparator.comparingDouble(f -> f.daysAgo));
		zips = d.zips;
		ffls = d.ffls;
		settle();
	}

	// region Time, money and JSON helpers

	static String iso(long ms) {
		return Instant.ofEpochMilli(ms).truncatedTo(ChronoUnit.SECONDS).toString();
	}

	static String period(long ms) {
		long s = Math.max(0, ms / 1000), d = s / 86400, h = s / 3600 % 24, m = s / 60 % 60;
		s %= 60;
		if (d == 0 && h == 0 && m == 0 && s == 0) {
			return "PT0S";
		}
		String t = (h > 0 ? h + "H" : "") + (m > 0 ? m + "M" : "") + (s > 0 ? s + "S" : "");
		return "P" + (d > 0 ? d + "D" : "") + (t.isEmpty() ? "" : "T" + t);
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String fmt(double v) {
		return String.format("%,.2f", v);
	}

	static double increment(double price) {
		double[][] steps = {{1, 0.05}, {5, 0.25}, {25, 0.5}, {100, 1}, {250, 2.5}, {500, 5}, {1000, 10},
				{2500, 25}, {5000, 50}};
		for (double[] s : steps) {
			if (price < s[0]) {
				return s[1];
			}
		}
		return 100;
	}

	static JsonObject obj(Object... kv) {
		return with(new JsonObject(), kv);
	}

	static JsonObject with(JsonObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** Adds a value; a Java null is left out, JsonNull.INSTANCE is written as null. */
	static JsonObject put(JsonObject o, String key, Object v) {
		if (v instanceof JsonElement) {
			o.add(key, (JsonElement) v);
		} else if (v instanceof String) {
			o.addProperty(key, (String) v);
		} else if (v instanceof Number) {
			o.addProperty(key, (Number) v);
		} else if (v instanceof Boolean) {
			o.addProperty(key, (Boolean) v);
		}
		return o;
	}

	static Object orNull(String v) {
		return v == null ? JsonNull.INSTANCE : v;
	}

	static JsonArray array(Stream<? extends JsonElement> s) {
		JsonArray a = new JsonArray();
		s.forEach(a::add);
		return a;
	}

	static JsonObject message(String text) {
		return obj("userMessage", text, "developerMessage", text, "links", new JsonArray());
	}

	/** A body value by name, ignoring case. */
	static JsonElement field(JsonObject o, String name) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
				return e.getValue();
			}
		}
		return null;
	}

	static String text(JsonObject o, String name) {
		JsonElement e = field(o, name);
		return e == null ? null : e.getAsString();
	}

	static double number(JsonObject o, String name, double def) {
		JsonElement e = field(o, name);
		try {
			return e == null ? def : Double.parseDouble(e.getAsString().trim());
		} catch (RuntimeException ex) {
			throw new Fail(400, "The value of " + name + " is not a number.");
		}
	}

	static Boolean bool(JsonObject o, String name) {
		JsonElement e = field(o, name);
		return e == null ? null : "true".equalsIgnoreCase(e.getAsString());
	}

	static double num(Map<String, String> q, String key, double def) {
		String v = q.get(key);
		try {
			return v == null || v.isBlank() ? def : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			throw new Fail(400, "The value of " + key + " is not a number.");
		}
	}

	static boolean flag(Map<String, String> q, String key) {
		return "true".equalsIgnoreCase(q.get(key));
	}

	static JsonObject page(List<? extends JsonElement> rows, Map<String, String> q) {
		int size = (int) Math.max(1, Math.min(300, num(q, "PageSize", 30)));
		int index = (int) Math.max(1, num(q, "PageIndex", 1));
		return obj("count", rows.size(), "pageIndex", index, "pageSize", size,
				"results", array(rows.stream().skip((long) (index - 1) * size).limit(size)));
	}

	// endregion

	// region Users and tokens

	JsonObject user(int id) {
		User u = users.get(id);
		long n = feedback.stream().filter(f -> f.user == id).count();
		return obj("userID", id, "username", u.username, "feedbackRating", "(" + n + ")");
	}

	User caller(String token) {
		Integer id = token == null ? null : tokens.get(token);
		return id == null ? null : users.get(id);
	}

	User auth(String token) {
		User u = caller(token);
		if (u == null) {
			throw new Fail(401, "Unauthorized");
		}
		return u;
	}

	User named(String name) {
		return users.values().stream().filter(u -> u.username.equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	JsonObject login(JsonObject body) {
		User u = named(String.valueOf(text(body, "Username")).trim());
		if (u == null || !u.password.equals(text(body, "Password"))) {
			throw new Fail(401, "Unauthorized");
		}
		if (u.suspended) {
			throw new Fail(403, "This account is suspended. Please contact support at " + WEB + "help for details.");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u.id);
		return obj("accessToken", token);
	}

	JsonObject channel(User u, JsonObject body) {
		String c = text(body, "channel");
		if (c != null) {
			u.channel = c;
		}
		return new JsonObject();
	}

	JsonObject preferences(User u) {
		if (u.prefs == null) {
			u.prefs = new JsonObject();
			for (String p : PREFS) {
				u.prefs.addProperty(p, true);
			}
		}
		return u.prefs;
	}

	JsonObject putPreferences(User u, JsonObject body) {
		JsonObject p = new JsonObject();
		for (String name : PREFS) {
			p.addProperty(name, Boolean.TRUE.equals(bool(body, name)));
		}
		u.prefs = p;
		return new JsonObject();
	}

	JsonObject contactInfo(User u, Map<String, String> q) {
		int id = (int) num(q, "userid", u.id);
		User target = users.get(id);
		if (target == null) {
			throw new Fail(404, "User " + id + " not found.");
		}
		boolean partner = id == u.id || sales.stream().anyMatch(s -> s.buyer == u.id && s.item.seller == id
				|| s.item.seller == u.id && s.buyer == id);
		if (!partner) {
			throw new Fail(403, "You can only see the contact details of your own trading partners.");
		}
		return with(target.contact.deepCopy(), "userID", String.valueOf(id), "userName", target.username);
	}

	// endregion

	// region Listing state

	Listing listing(int id) {
		Listing l = items.get(id);
		if (l == null) {
			throw new Fail(404, "Item " + id + " not found.");
		}
		return l;
	}

	boolean active(Listing l) {
		return l.startMs <= now && now < l.endMs;
	}

	boolean ended(Listing l) {
		return now >= l.endMs;
	}

	int leader(Listing l) {
		return l.buyNowBuyer != 0 ? l.buyNowBuyer : l.book.isEmpty() ? 0 : l.book.get(0).user;
	}

	Bid bidOf(Listing l, int user) {
		return l.book.stream().filter(b -> b.user == user).findFirst().orElse(null);
	}

	boolean reserveMet(Listing l) {
		return l.reserve <= 0 || (l.bidCount > 0 || l.buyNowBuyer != 0) && l.cur >= l.reserve;
	}

	boolean hasWinningBid(Listing l) {
		return l.fixed() ? salesOf(l).findAny().isPresent()
				: l.buyNowBuyer != 0 || l.bidCount > 0 && reserveMet(l);
	}

	double price(Listing l) {
		return l.fixed() ? l.fixedPrice : l.bidCount > 0 || l.buyNowBuyer != 0 ? l.cur : l.startingBid;
	}

	double minimumBid(Listing l) {
		return l.fixed() ? 0 : l.bidCount == 0 ? l.startingBid : money(l.cur + increment(l.cur));
	}

	boolean hasBuyNow(Listing l) {
		return !l.fixed() && l.buyNow > 0 && active(l) && price(l) < l.buyNow;
	}

	Stream<Sale> salesOf(Listing l) {
		return sales.stream().filter(s -> s.item == l);
	}

	/** Records a max bid (proxy bidding) and reprices: the runner-up's max plus one increment, capped at the leader's max. */
	void place(Listing l, int user, double max) {
		Bid b = bidOf(l, user);
		if (b == null) {
			b = new Bid();
			b.user = user;
			l.book.add(b);
		}
		b.max = money(max);
		b.seq = ++seq;
		l.bidCount++;
		l.book.sort(Comparator.comparingDouble((Bid x) -> -x.max).thenComparingLong(x -> x.seq));
		Bid top = l.book.get(0);
		double c = l.book.size() == 1 ? l.startingBid
				: Math.min(top.max, l.book.get(1).max + increment(l.book.get(1).max));
		c = Math.max(c, l.startingBid);
		if (l.reserve > 0 && top.max >= l.reserve) {
			c = Math.max(c, l.reserve);
		}
		l.cur = money(c);
	}

	Sale sell(Listing l, int buyer, int quantity, long when) {
		Sale s = new Sale();
		s.item = l;
		s.buyer = buyer;
		s.quantity = quantity;
		s.unit = price(l);
		s.date = when;
		sales.add(s);
		return s;
	}

	void mark(Sale s, boolean paid, boolean ffl, boolean shipped) {
		String when = iso(s.date + 3600_000);
		s.paidOn = paid ? when : null;
		s.fflOn = ffl ? when : null;
		s.shippedOn = shipped ? when : null;
	}

	/** Ends auctions whose time is up: the highest max bid that meets the reserve wins. */
	void settle() {
		for (Listing l : items.values()) {
			if (!l.fixed() && !l.settled && ended(l)) {
				l.settled = true;
				if (hasWinningBid(l)) {
					mark(sell(l, leader(l), 1, l.endMs), l.paid, l.fflReceived, l.shipped);
				}
			}
		}
	}

	// endregion

	// region Rows

	JsonObject baseRow(Listing l) {
		return obj("itemID", l.id, "title", l.title, "subTitle", l.subTitle,
				"thumbnailURL", l.pictures.isEmpty() ? null : picture(l.pictures.get(0)),
				"titleColor", l.titleColor == null ? "#000000" : l.titleColor, "hasColor", l.hasColor,
				"isHighlighted", l.highlighted, "isTitleBoldface", l.bold, "seller", user(l.seller));
	}

	String picture(String name) {
		return base + "pictures/" + name + ".png";
	}

	String timeLeft(Listing l) {
		return period(active(l) ? l.endMs - now : 0);
	}

	/** A search row (Item); seller lists read the same row as SellerItem, so no startingDate. */
	JsonObject itemRow(Listing l) {
		return with(baseRow(l), "itemTitle", l.title, "quantity", l.fixed() ? l.quantity : 1, "bids", l.bidCount,
				"price", price(l), "startingBid", l.startingBid, "endingDate", iso(l.endMs), "timeLeft", timeLeft(l),
				"hasPictures", !l.pictures.isEmpty(), "isFixedPrice", l.fixed(), "hasReserve", l.reserve > 0,
				"hasreserveBeenMet", reserveMet(l), "hasReserveBeenMet", reserveMet(l), "hasBuyNow", hasBuyNow(l),
				"isFeaturedItem", l.featured, "isShowCaseItem", l.showcase, "hasQuickLook", false);
	}

	/** A seller-list row for a listing that is not running (scheduled, unsold, sold). */
	JsonObject sellerRow(Listing l) {
		return obj("itemID", l.id, "title", l.title, "subTitle", l.subTitle,
				"thumbnailURL", l.pictures.isEmpty() ? null : picture(l.pictures.get(0)),
				"titleColor", l.titleColor == null ? "#000000" : l.titleColor, "hasColor", l.hasColor,
				"isHighlighted", l.highlighted, "isTitleBoldface", l.bold, "seller", user(l.seller),
				"bids", l.bidCount, "hasReserve", l.reserve > 0, "hasReserveBeenMet", reserveMet(l),
				"startingBid", l.fixed() ? l.fixedPrice : l.startingBid, "price", price(l),
				"startingDate", iso(l.startMs), "endingDate", iso(l.endMs));
	}

	JsonObject soldRow(Sale s) {
		JsonObject o = with(sellerRow(s.item), "buyer", user(s.buyer), "salePrice", money(s.unit * s.quantity),
				"saleDate", iso(s.date), "sellerReceivedPaymentDate", orNull(s.paidOn),
				"sellerSentItemDate", orNull(s.shippedOn));
		return s.item.ffl ? put(o, "sellerReceivedFFLDate", orNull(s.fflOn)) : o;
	}

	// endregion

	// region Search, showcase, detail

	Set<Integer> subtree(int id) {
		Set<Integer> ids = new HashSet<>(List.of(id));
		for (int size = 0; size != ids.size(); ) {
			size = ids.size();
			categories.stream().filter(c -> ids.contains(c.parent)).forEach(c -> ids.add(c.id));
		}
		return ids;
	}

	JsonObject search(Map<String, String> q) {
		String kw = q.get("Keywords"), cats = q.get("Categories"), seller = q.get("SellerName"),
				upc = q.get("UPC"), include = q.get("IncludeSellers");
		if (Stream.of(kw, cats, seller, upc, include).allMatch(v -> v == null || v.isBlank())) {
			throw new Fail(400, "Please enter keywords, a category, a seller or a UPC.");
		}
		if (kw != null && kw.length() > 200) {
			throw new Fail(400, "Keywords are limited to 200 characters.");
		}
		int cond = (int) num(q, "Condition", 0), sort = (int) num(q, "Sort", 0);
		if (cond < 0 || cond > 6 || sort < 0 || sort > 11) {
			throw new Fail(400, "Unknown Condition or Sort value.");
		}
		List<Predicate<Listing>> f = new ArrayList<>();
		f.add(this::active);
		f.add(l -> CONDITIONS.get(cond).contains(l.condition));
		if (kw != null && !kw.isBlank()) {
			String[] words = kw.toLowerCase().trim().split("\\s+");
			f.add(l -> Arrays.stream(words).allMatch((l.title + " " + l.subTitle).toLowerCase()::contains));
		}
		if (cats != null && !cats.isBlank() && !cats.trim().equals("0")) {
			Set<Integer> ids = new HashSet<>();
			for (String c : cats.split(",")) {
				ids.addAll(subtree((int) num(Map.of("Categories", c), "Categories", 0)));
			}
			f.add(l -> ids.contains(l.category));
		}
		if (seller != null && !seller.isBlank()) {
			f.add(l -> users.get(l.seller).username.equalsIgnoreCase(seller.trim()));
		}
		if (upc != null && !upc.isBlank()) {
			f.add(l -> upc.trim().equals(l.upc));
		}
		if (include != null && !include.isBlank()) {
			List<String> who = Arrays.stream(include.split(",")).map(String::trim).collect(Collectors.toList());
			f.add(l -> who.contains(String.valueOf(l.seller))
					|| who.stream().anyMatch(users.get(l.seller).username::equalsIgnoreCase));
		}
		if (flag(q, "HasPictures")) {
			f.add(l -> !l.pictures.isEmpty());
		}
		if (flag(q, "NoReserveItems")) {
			f.add(l -> l.reserve <= 0);
		}
		if (flag(q, "BuyNowOnly")) {
			f.add(l -> l.fixed() || hasBuyNow(l));
		}
		if (flag(q, "FixedPriceOnly")) {
			f.add(Listing::fixed);
		}
		if (flag(q, "WillShipInternational")) {
			f.add(l -> l.intl);
		}
		if (q.containsKey("MinStartingBid") || q.containsKey("MaxStartingBid")) {
			double min = num(q, "MinStartingBid", 0), max = num(q, "MaxStartingBid", Double.MAX_VALUE);
			f.add(l -> !l.fixed() && l.startingBid >= min && l.startingBid <= max);
		}
		double minPrice = num(q, "MinPrice", 0), maxPrice = num(q, "MaxPrice", Double.MAX_VALUE);
		double minBids = num(q, "MinBidCount", 0), maxBids = num(q, "MaxBidCount", Integer.MAX_VALUE);
		f.add(l -> price(l) >= minPrice && price(l) <= maxPrice && l.bidCount >= minBids && l.bidCount <= maxBids);
		int selling = (int) num(q, "SellingStatus", 0);
		if (selling == 1 || selling == 2) {
			f.add(l -> (!l.fixed() && l.bidCount > 0 && reserveMet(l)) == (selling == 1));
		}
		int timeframe = (int) num(q, "Timeframe", 0);
		long hour = 3600_000, today = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate().toEpochDay();
		Predicate<Long> isToday = ms -> Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC).toLocalDate().toEpochDay() == today;
		switch (timeframe) {
			case 3: f.add(l -> l.endMs - now <= hour); break;
			case 4: f.add(l -> isToday.test(l.startMs)); break;
			case 5: f.add(l -> isToday.test(l.endMs)); break;
			case 6: f.add(l -> now - l.startMs <= 24 * hour); break;
			case 7: f.add(l -> now - l.startMs <= 48 * hour); break;
			case 16: f.add(l -> l.endMs - now <= 24 * hour); break;
			default: break;
		}
		List<Listing> hits = items.values().stream().filter(l -> f.stream().allMatch(p -> p.test(l)))
				.sorted(sorter(sort)).collect(Collectors.toList());
		JsonObject o = page(hits.stream().map(this::itemRow).collect(Collectors.toList()), q);
		Map<Integer, Integer> counts = new LinkedHashMap<>();
		hits.forEach(l -> counts.merge(l.category, 1, Integer::sum));
		o.add("categoryCounts", array(counts.entrySet().stream().map(e -> obj("id", e.getKey(),
				"name", category(e.getKey()).name, "count", e.getValue()))));
		StringBuilder share = new StringBuilder(WEB + "search?");
		q.forEach((k, v) -> {
			if (!k.equalsIgnoreCase("PageSize") && !k.equalsIgnoreCase("PageIndex")) {
				share.append(k).append('=').append(encode(v)).append('&');
			}
		});
		o.add("links", array(Stream.of(obj("rel", "share", "href", share.substring(0, share.length() - 1)))));
		return o;
	}

	Comparator<Listing> sorter(int sort) {
		Comparator<Listing> c;
		switch (sort / 2) {
			case 0: c = Comparator.comparingLong(l -> l.endMs); break;
			case 1: c = Comparator.comparingInt(l -> l.id); break;
			case 2: c = Comparator.comparingDouble(this::price); break;
			case 3: c = Comparator.comparingLong(l -> l.startMs); break;
			case 4: c = Comparator.comparingInt(l -> l.bidCount); break;
			default: c = Comparator.comparingInt(l -> l.fixed() ? l.quantity : 1); break;
		}
		return (sort % 2 == 1 ? c.reversed() : c).thenComparingInt(l -> l.id);
	}

	static String encode(String v) {
		return URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20");
	}

	JsonArray showcase(Map<String, String> q) {
		List<JsonObject> rows = items.values().stream().filter(l -> active(l) && (l.showcase || l.featured))
				.sorted(sorter(0)).map(this::itemRow).collect(Collectors.toList());
		return page(rows, q).getAsJsonArray("results");
	}

	JsonObject detail(int id, User u) {
		Listing l = listing(id);
		l.views++;
		JsonObject o = with(itemRow(l), "description", l.description, "categoryID", l.category,
				"categoryName", category(l.category).name, "location", l.location, "upc", l.upc,
				"viewCounter", l.views, "condition", obj(String.valueOf(l.condition), CONDITION_LABELS[l.condition]),
				"pictures", array(l.pictures.stream().map(p -> new JsonPrimitive(picture(p)))),
				"isActive", active(l), "hasStarted", now >= l.startMs, "startingDate", iso(l.startMs),
				"fixedPrice", l.fixedPrice, "currentBid", price(l), "minimumBid", minimumBid(l),
				"bidIncrement", l.fixed() ? 0 : increment(price(l)), "buyNowPrice", l.buyNow,
				"isCurrentUserHighBidder", u != null && (l.fixed() ? salesOf(l).anyMatch(s -> s.buyer == u.id)
						: leader(l) == u.id),
				"hasWinningBid", hasWinningBid(l), "isWatching", u != null && u.watching.contains(l.id),
				"willShipInternational", l.intl, "weight", l.weight, "isFFLRequired", l.ffl,
				"links", array(Stream.of(obj("rel", "share", "href", WEB + "item/" + l.id),
						obj("rel", "shippingestimate", "href", WEB + "item/" + l.id + "/shipping-estimate"))));
		if (l.relisted != 0) {
			o.getAsJsonArray("links").add(obj("rel", "relisteditem", "href", base + "items/" + l.relisted));
		}
		salesOf(l).reduce((a, b) -> b).ifPresent(s -> o.add("buyer", user(s.buyer)));
		for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
			o.add(e.getKey(), (l.raw.has(e.getKey()) ? l.raw.get(e.getKey()) : e.getValue()).deepCopy());
		}
		return o;
	}

	// endregion

	// region Categories

	Category category(int id) {
		return categories.stream().filter(c -> c.id == id).findFirst()
				.orElseThrow(() -> new Fail(404, "Category " + id + " not found."));
	}

	Stream<Category> children(int parent) {
		return categories.stream().filter(c -> c.parent == parent);
	}

	JsonObject categoryRow(Category c) {
		return obj("categoryID", c.id, "categoryName", c.name, "canContainItems", true, "description", c.description,
				"subCategories", array(children(c.id).map(k -> obj("categoryId", k.id, "categoryName", k.name,
						"hasSubCategories", children(k.id).findAny().isPresent()))));
	}

	JsonObject categories(Map<String, String> q) {
		Stream<Category> list = children((int) num(q, "ParentCategoryId", 0));
		if (num(q, "SortType", 2) == 1) {
			list = list.sorted(Comparator.comparing(c -> c.name));
		}
		return page(list.map(this::categoryRow).collect(Collectors.toList()), q);
	}

	JsonObject categoryById(int id) {
		JsonObject path = null;
		for (Category c = category(id); ; c = category(c.parent)) {
			path = with(obj("id", c.id, "name", c.name), "child", path);
			if (c.parent == 0) {
				break;
			}
		}
		return with(categoryRow(category(id)), "categoryPath", path);
	}

	// endregion

	// region Bids and purchases

	Listing buyable(User u, int id) {
		Listing l = listing(id);
		if (!active(l)) {
			throw new Fail(409, now < l.startMs ? "This listing has not started yet." : "This listing has ended.");
		}
		if (l.seller == u.id) {
			throw new Fail(409, "You cannot bid on or buy your own item.");
		}
		return l;
	}

	/** The confirmation rule stated at the top of this file; confirmed is true when the confirmbid link was used. */
	void confirmFirst(User u, String endpoint, JsonObject body, Listing l, double total, boolean confirmed) {
		if (confirmed || total < 10 * price(l)) {
			return;
		}
		Pending p = new Pending();
		p.user = u.id;
		p.endpoint = endpoint;
		p.body = body;
		String token = UUID.randomUUID().toString();
		pending.put(token, p);
		Fail f = new Fail(302, "Please confirm");
		f.body = message((endpoint.equals("bid") ? "Your bid of $" : "Your purchase of $") + fmt(total)
				+ " is ten times the current price of $" + fmt(price(l)) + " or more. Do you want to go ahead?");
		f.body.add("links", new JsonArray());
		f.body.getAsJsonArray("links").add(obj("rel", "confirmbid", "href", base + "bid/confirm/" + token));
		throw f;
	}

	JsonObject confirm(User u, String token) {
		Pending p = pending.get(token);
		if (p == null || p.user != u.id) {
			throw new Fail(404, "There is nothing to confirm under this link.");
		}
		pending.remove(token);
		return p.endpoint.equals("bid") ? bid(u, p.body, true)
				: p.endpoint.equals("buynow") ? buyNow(u, p.body, true) : fixedPrice(u, p.body, true);
	}

	JsonObject bid(User u, JsonObject body, boolean confirmed) {
		Listing l = buyable(u, (int) number(body, "ItemId", 0));
		double amount = money(number(body, "Amount", 0));
		if (l.fixed()) {
			throw new Fail(409, "This is a fixed price listing and takes no bids.");
		}
		double min = minimumBid(l);
		if (amount < min) {
			throw new Fail(409, "Your bid must be at least $" + fmt(min) + ".");
		}
		Bid mine = bidOf(l, u.id);
		if (leader(l) == u.id && mine != null && amount <= mine.max) {
			throw new Fail(409, "Your maximum bid is already $" + fmt(mine.max) + ".");
		}
		confirmFirst(u, "bid", body, l, amount, confirmed);
		place(l, u.id, amount);
		if (leader(l) != u.id) {
			throw new Fail(409, "You have been outbid by another bidder's maximum bid. The current bid is now $"
					+ fmt(l.cur) + ".");
		}
		return message(reserveMet(l) ? "You're the high bidder at $" + fmt(l.cur) + "."
				: "You're the high bidder at $" + fmt(l.cur) + ", but the reserve has not been met yet.");
	}

	JsonObject buyNow(User u, JsonObject body, boolean confirmed) {
		Listing l = buyable(u, (int) number(body, "ItemId", 0));
		if (!hasBuyNow(l)) {
			throw new Fail(409, "Buy now is not available for this item.");
		}
		confirmFirst(u, "buynow", body, l, l.buyNow, confirmed);
		l.buyNowBuyer = u.id;
		l.cur = l.buyNow;
		l.endMs = now;
		l.settled = true;
		sell(l, u.id, 1, now);
		return message("You bought this item for $" + fmt(l.buyNow) + ".");
	}

	JsonObject fixedPrice(User u, JsonObject body, boolean confirmed) {
		Listing l = buyable(u, (int) number(body, "itemID", 0));
		int quantity = (int) number(body, "quantity", 1);
		if (!l.fixed()) {
			throw new Fail(409, "This is an auction; bid on it or use buy now.");
		}
		if (quantity < 1 || quantity > l.quantity) {
			throw new Fail(409, "Only " + l.quantity + " left; you asked for " + quantity + ".");
		}
		confirmFirst(u, "fixedprice", body, l, l.fixedPrice * quantity, confirmed);
		l.quantity -= quantity;
		sell(l, u.id, quantity, now);
		if (l.quantity == 0) {
			l.endMs = now;
		}
		return message("You bought " + quantity + " for $" + fmt(l.fixedPrice * quantity) + ".");
	}

	// endregion

	// region Watch list and buyer lists

	JsonObject watch(User u, JsonObject body) {
		int id = listing((int) number(body, "itemID", 0)).id;
		if (!u.watching.contains(id)) {
			u.watching.add(0, id);
		}
		return new JsonObject();
	}

	JsonObject unwatch(User u, int id) {
		u.watching.remove(Integer.valueOf(id));
		return new JsonObject();
	}

	JsonObject watched(User u, Map<String, String> q) {
		int status = (int) num(q, "ItemStatus", 0);
		return page(u.watching.stream().map(items::get).filter(l -> status == 0 || ended(l) == (status == 2))
				.map(this::itemRow).collect(Collectors.toList()), q);
	}

	JsonObject bidOn(User u, Map<String, String> q) {
		int status = (int) num(q, "ItemStatus", 0);
		return page(items.values().stream().filter(l -> active(l) && bidOf(l, u.id) != null)
				.filter(l -> status == 0 || winning(l, u) == (status == 1))
				.map(l -> with(baseRow(l), "timeLeft", timeLeft(l), "endingDateTime", iso(l.endMs),
						"currentBid", price(l), "myMaxBid", bidOf(l, u.id).max, "isWinningBidder", winning(l, u)))
				.collect(Collectors.toList()), q);
	}

	boolean winning(Listing l, User u) {
		return leader(l) == u.id && reserveMet(l);
	}

	List<Sale> newestFirst(Predicate<Sale> p) {
		return sales.stream().filter(p).sorted(Comparator.comparingLong((Sale s) -> -s.date))
				.collect(Collectors.toList());
	}

	JsonObject won(User u, Map<String, String> q) {
		return page(newestFirst(s -> s.buyer == u.id).stream().map(s -> with(baseRow(s.item),
				"timeLeft", timeLeft(s.item), "endingDate", iso(s.item.endMs), "bidPrice", s.unit,
				"quantity", s.quantity, "totalPrice", money(s.unit * s.quantity))).collect(Collectors.toList()), q);
	}

	JsonObject notWon(User u, Map<String, String> q) {
		return page(items.values().stream().filter(l -> !l.fixed() && ended(l) && bidOf(l, u.id) != null
				&& salesOf(l).noneMatch(s -> s.buyer == u.id)).sorted(Comparator.comparingLong(l -> -l.endMs))
				.map(l -> with(baseRow(l), "timeLeft", timeLeft(l), "endingDate", iso(l.endMs), "bids", l.bidCount,
						"myMaxBid", bidOf(l, u.id).max, "salePrice", price(l))).collect(Collectors.toList()), q);
	}

	// endregion

	// region Seller lists

	Listing own(User u, int id) {
		Listing l = listing(id);
		if (l.seller != u.id) {
			throw new Fail(403, "Item " + id + " is not yours.");
		}
		return l;
	}

	/** Lists an ended item again as a new item, from now on for as long as it ran before. */
	JsonObject relist(User u, int id) {
		Listing l = own(u, id);
		if (!ended(l) || l.relisted != 0) {
			throw new Fail(409, "Only an ended item that was not relisted yet can be relisted.");
		}
		Listing c = GSON.fromJson(l.raw, Listing.class);
		c.raw = l.raw;
		c.id = Collections.max(items.keySet()) + 1;
		c.paid = c.fflReceived = c.shipped = false;
		c.startMs = now;
		c.endMs = now + (l.endMs - l.startMs);
		items.put(c.id, c);
		l.relisted = c.id;
		return message("Your item was relisted as item #" + c.id + ".");
	}

	/** Ends a running listing now; an auction with a winning bid becomes sold. */
	JsonObject endItem(User u, int id) {
		Listing l = own(u, id);
		if (!active(l)) {
			throw new Fail(409, "Only a running listing can be ended.");
		}
		l.endMs = now;
		settle();
		return message("Your listing has ended.");
	}

	JsonObject sold(User u, Map<String, String> q) {
		int status = (int) num(q, "ItemStatus", 0);
		Predicate<Sale> p;
		switch (status) {
			case 1: p = s -> s.paidOn == null; break;
			case 2: p = s -> s.item.ffl && s.fflOn == null; break;
			case 3: p = s -> s.shippedOn == null; break;
			case 4: p = s -> s.item.relisted == 0; break;
			case 5: p = s -> s.item.relisted != 0; break;
			case 6: p = s -> s.paidOn != null; break;
			case 7: p = s -> s.item.ffl && s.fflOn != null; break;
			case 8: p = s -> s.shippedOn != null; break;
			default: p = s -> true; break;
		}
		int item = (int) num(q, "itemId", 0);
		return page(newestFirst(s -> s.item.seller == u.id && (item == 0 || s.item.id == item)).stream().filter(p)
				.map(this::soldRow).collect(Collectors.toList()), q);
	}

	JsonObject updateSold(User u, int id, JsonObject body) {
		Sale s = newestFirst(x -> x.item.id == id && x.item.seller == u.id).stream().findFirst()
				.orElseThrow(() -> new Fail(404, "You have no sale of item " + id + "."));
		Boolean paid = bool(body, "PaymentReceived"), ffl = bool(body, "FFLReceived"), shipped = bool(body, "ItemShipped");
		String when = iso(now);
		if (paid != null) {
			s.paidOn = paid ? when : null;
		}
		if (ffl != null && s.item.ffl) {
			s.fflOn = ffl ? when : null;
		}
		if (shipped != null) {
			s.shippedOn = shipped ? when : null;
		}
		return soldRow(s);
	}

	JsonObject unsold(User u, Map<String, String> q) {
		int status = (int) num(q, "ItemStatus", 0);
		return page(items.values().stream().filter(l -> (status == 0 || (l.relisted != 0) == (status == 2))
				&& l.seller == u.id && ended(l)
				&& salesOf(l).findAny().isEmpty()).sorted(Comparator.comparingLong(l -> -l.endMs))
				.map(this::sellerRow).collect(Collectors.toList()), q);
	}

	JsonObject scheduled(User u, Map<String, String> q) {
		return page(items.values().stream().filter(l -> l.seller == u.id && now < l.startMs)
				.sorted(Comparator.comparingLong(l -> l.startMs)).map(this::sellerRow).collect(Collectors.toList()), q);
	}

	// endregion

	// region Feedback

	static final List<String> LETTERS = List.of("F", "D", "C", "B", "A", "A+");

	JsonObject feedbackSummary(int id) {
		if (!users.containsKey(id)) {
			throw new Fail(404, "User " + id + " not found.");
		}
		List<Feedback> list = feedback.stream().filter(f -> f.user == id).collect(Collectors.toList());
		long pos = list.stream().filter(f -> f.letter.startsWith("A")).count();
		long neg = list.stream().filter(f -> f.letter.equals("D") || f.letter.equals("F")).count();
		JsonObject o = obj("user", user(id), "positiveFeedbackPoints", pos,
				"neutralFeedbackPoints", list.size() - pos - neg, "negativeFeedbackPoints", neg,
				"tatalFeedbackPoints", list.size(),
				"positiveFeedbackPercentage", list.isEmpty() ? 0 : Math.round(pos * 1000.0 / list.size()) / 10.0,
				"isUserRegistered", true);
		for (int days : new int[] {30, 60, 90, 120}) {
			put(o, "negativeFeedback" + days + "Days", list.stream()
					.filter(f -> (f.letter.equals("D") || f.letter.equals("F")) && f.daysAgo <= days).count());
		}
		return o;
	}

	JsonObject feedbackList(int id, Map<String, String> q) {
		if (!users.containsKey(id)) {
			throw new Fail(404, "User " + id + " not found.");
		}
		long day = 86400_000;
		return page(feedback.stream().filter(f -> f.user == id).map(f -> obj("date", iso(now - (long) (f.daysAgo * day)),
				"itemId", f.item, "ratingLetter", f.letter, "ratingScore", LETTERS.indexOf(f.letter), "comment", f.comment,
				"reply", f.reply, "replyDate", f.reply == null ? null : iso(now - (long) (f.replyDays * day)),
				"followUp", f.followUp, "followUpDate", f.followUp == null ? null : iso(now - (long) (f.followUpDays * day)),
				"buyerSellerStatus", f.status, "isRegistered", true, "fromUser", user(f.from)))
				.collect(Collectors.toList()), q);
	}

	// endregion

	// region FFL dealers

	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 3958.8 * Math.asin(Math.sqrt(a));
	}

	JsonObject fflsNear(double lat, double lng, Map<String, String> q) {
		double radius = num(q, "Radius", 50);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : ffls) {
			double d = miles(lat, lng, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble());
			if (d <= radius) {
				JsonObject row = new JsonObject();
				for (String k : new String[] {"fflID", "company", "name", "address1", "address2", "city", "state", "zip",
						"latitude", "longitude"}) {
					if (f.has(k)) {
						row.add(k, f.get(k));
					}
				}
				rows.add(with(row, "distance", Math.round(d * 10) / 10.0));
			}
		}
		rows.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
		return page(rows, q);
	}

	JsonObject fflsByZip(String zip, Map<String, String> q) {
		double[] p = zips.get(zip.trim());
		if (p == null) {
			return page(List.of(), q);
		}
		return fflsNear(p[0], p[1], q);
	}

	JsonObject ffl(int id) {
		return ffls.stream().filter(f -> f.get("fflID").getAsInt() == id).findFirst()
				.orElseThrow(() -> new Fail(404, "Dealer " + id + " not found.")).deepCopy();
	}

	// endregion

	// region Messages and saved searches

	JsonObject askUser(User u, JsonObject body) {
		String text = text(body, "message");
		int to = (int) number(body, "userID", 0);
		Listing l = items.get((int) number(body, "itemID", 0));
		if (text == null || text.isEmpty()) {
			throw new Fail(400, "Please enter a message.");
		}
		if (l == null) {
			throw new Fail(400, "Unknown item.");
		}
		if (!users.containsKey(to) || to == u.id
				|| to != l.seller && salesOf(l).noneMatch(s -> s.buyer == to)) {
			throw new Fail(400, "You can only write to the seller or the buyer of this item.");
		}
		JsonObject m = obj("from", u.id, "to", to, "itemID", l.id, "message", text, "date", iso(now));
		users.get(to).inbox.add(m);
		if (Boolean.TRUE.equals(bool(body, "BCCToMySelf"))) {
			u.inbox.add(m);
		}
		return new JsonObject();
	}

	JsonObject contactFfl(User u, JsonObject body) {
		String text = text(body, "message");
		int id = (int) number(body, "FFLID", 0);
		if (text == null || text.isEmpty()) {
			throw new Fail(400, "Please enter a message.");
		}
		if (ffls.stream().noneMatch(f -> f.get("fflID").getAsInt() == id)) {
			throw new Fail(400, "Unknown dealer.");
		}
		JsonObject m = obj("from", u.id, "fflID", id, "message", text, "date", iso(now));
		fflInbox.add(m);
		if (Boolean.TRUE.equals(bool(body, "BCCToMySelf"))) {
			u.inbox.add(m);
		}
		return new JsonObject();
	}

	JsonObject savedSearches(User u, Map<String, String> q) {
		return page(u.searches, q);
	}

	JsonObject saveSearch(User u, JsonObject body) {
		String name = text(body, "name");
		if (name == null || name.isBlank() || name.length() > 100) {
			throw new Fail(400, "A saved search needs a name of 1 to 100 characters.");
		}
		Map<String, String> p = new LinkedHashMap<>();
		List<String> about = new ArrayList<>();
		String keywords = text(body, "keywords"), seller = text(body, "sellerName"), upc = text(body, "upc"),
				cats = text(body, "categories");
		int condition = (int) number(body, "condition", 0), sort = (int) number(body, "sort", 0);
		if (keywords != null && !keywords.isEmpty()) {
			p.put("Keywords", keywords);
			about.add("\"" + keywords + "\"");
		}
		if (Boolean.TRUE.equals(bool(body, "noReserveItems"))) {
			p.put("NoReserveItems", "true");
			about.add("no reserve");
		}
		p.put("Condition", String.valueOf(condition));
		if (field(body, "minBidCount") != null) {
			p.put("MinBidCount", String.valueOf((int) number(body, "minBidCount", 0)));
			about.add("hot items");
		}
		if (field(body, "minPrice") != null) {
			p.put("MinPrice", String.valueOf((int) number(body, "minPrice", 0)));
			about.add("big ticket");
		}
		if (upc != null && !upc.isEmpty()) {
			p.put("UPC", upc);
			about.add("UPC " + upc);
		}
		if (seller != null) {
			p.put("SellerName", seller);
			if (!seller.isEmpty()) {
				about.add("seller " + seller);
			}
		}
		if (Boolean.TRUE.equals(bool(body, "buyNowOnly"))) {
			p.put("BuyNowOnly", "true");
			about.add("buy now");
		}
		if (Boolean.TRUE.equals(bool(body, "willShipInternational"))) {
			p.put("WillShipInternational", "true");
			about.add("ships abroad");
		}
		if (cats != null && !cats.isBlank() && !cats.trim().equals("0")) {
			p.put("Categories", cats.trim());
			about.add("in " + categories.stream().filter(c -> String.valueOf(c.id).equals(cats.trim())).map(c -> c.name)
					.findFirst().orElse("category " + cats.trim()));
		}
		p.put("Sort", String.valueOf(sort));
		if (condition != 0) {
			about.add(new String[] {"", "new only", "new and new old stock", "used and new old stock", "used only",
					"new old stock only", "new and used"}[Math.max(0, Math.min(6, condition))]);
		}
		String href = base + "items/?" + p.entrySet().stream().map(e -> e.getKey() + "=" + encode(e.getValue()))
				.collect(Collectors.joining("&"));
		JsonObject row = obj("ID", (int) ++seq, "name", name, "description", String.join(", ", about),
				"emailSettings", "None", "includeRelistsInEmail", false, "sortByValue", sort,
				"willBeSentDailyEmail", false, "links", array(Stream.of(obj("rel", "search", "href", href))));
		u.searches.add(row);
		return row;
	}

	// endregion
}
