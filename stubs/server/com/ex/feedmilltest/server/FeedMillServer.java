/*
 * Stand-in for the feed mill's server, which can't be had here. Small, in memory, seeded from
 * stubs/server/feedmill-seed.txt; every answer is computed from that state and the request, in
 * the protocol that the app reads (POST bodies are JSON arrays read by position, a reply's first
 * line is a JSON array whose element 0 is the answer).
 */
package com.ex.feedmilltest.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FeedMillServer {

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	static final double EPSILON = 0.001;

	private final HttpServer http;
	private String release = "", apk = "";
	private int downloads;
	/** Every seed record by its type, fields after the type; numbers that change are kept as text. */
	private final Map<String, List<String[]>> records = new LinkedHashMap<String, List<String[]>>();
	/** What the app has stored: readings, consumptions, issues and productions, one line each. */
	private final List<String> stored = new ArrayList<String>();
	/** Premix/formula batches in progress, by batch id. */
	private final Map<String, Turn> turns = new LinkedHashMap<String, Turn>();

	/** A batch's turns: the machine capacity, the turn running, and what is left to issue in it. */
	static class Turn {
		double capacity;
		int count, current;
		final Map<String, Double> left = new LinkedHashMap<String, Double>();

		boolean finished() {
			return current >= count && left.isEmpty();
		}
	}

	private FeedMillServer(String seed) throws IOException {
		for (String line : seed.split("\n")) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|");
			String[] rest = new String[f.length - 1];
			System.arraycopy(f, 1, rest, 0, rest.length);
			if (f[0].equals("release")) {
				release = f[1];
			} else if (f[0].equals("apk")) {
				apk = f[1];
			} else {
				list(f[0]).add(rest);
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/A-Fmms/", this::service);
		http.createContext("/apk/", this::download);
	}

	/** Starts a server with the given seed text on a free port of 127.0.0.1. */
	public static FeedMillServer start(String seed) throws IOException {
		FeedMillServer server = new FeedMillServer(seed);
		server.http.start();
		return server;
	}

	/** The seed data file's text. */
	public static String seed() throws IOException {
		try (InputStream in = FeedMillServer.class.getResourceAsStream("/feedmill-seed.txt")) {
			return new String(readAll(in), StandardCharsets.UTF_8);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/A-Fmms/";
	}

	public String fileUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/apk/Fmms.apk";
	}

	public synchronized int downloads() {
		return downloads;
	}

	/** What the app has stored, one line each, e.g. "production|61|...". */
	public synchronized List<String> stored() {
		return new ArrayList<String>(stored);
	}

	public void stop() {
		http.stop(0);
	}

	private void download(HttpExchange exchange) throws IOException {
		synchronized (this) {
			downloads++;
		}
		reply(exchange, 200, apk.getBytes(StandardCharsets.UTF_8));
	}

	private void service(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring("/A-Fmms/".length());
		String answer;
		try {
			if (exchange.getRequestMethod().equals("GET")) {
				answer = endpoint.equals("LoginFeedMill") ? "S_" + release : null;
			} else {
				JSONArray body = new JSONArray(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
				String[] a = new String[body.length()];
				for (int i = 0; i < a.length; i++) {
					a[i] = body.optString(i);
				}
				synchronized (this) {
					answer = answer(endpoint, a);
				}
			}
		} catch (Exception e) {
			answer = "E";
		}
		if (answer == null) {
			reply(exchange, 404, new byte[0]);
		} else {
			reply(exchange, 200, (new JSONArray().put(answer).toString() + "\n").getBytes(StandardCharsets.UTF_8));
		}
	}

	private String answer(String endpoint, String[] a) {
		switch (endpoint) {
		case "LoginFeedMill":
			return login(a[0], a[1], a[2]);
		case "GenMet_Generator":
			return meters(a[0], a[2]);
		case "GenMet_InsertReading":
			return reading(a[0], a[1], a[2], a[4]);
		case "Consumption_GetData":
			return fuelData(a[0], a[1], a[3]);
		case "Consumption_Insert":
			return consumption(a[0], a[1], a[2], a[3], a[4]);
		case "PremixFormula_BatchSelect":
			return mixBatches(a[1], a[2]);
		case "PremixFormula_IngredientSelect":
			return ingredients(a[1], a[2], a[3], a[5]);
		case "PremixFormula_UpdateStockQty":
			return issue(a[0], a[1], a[2], a[3], a[4], a[9]);
		case "ProdManager_Batch_Godown":
			return productionBatches(a[1]);
		case "ProdManager_Thread_Item_BagType":
			return threadsItemsBagTypes(a[1], a[3]);
		case "ProdManager_Submit":
			return production(a);
		case "Report_Business":
			return businessReport(a[0], a[1], a[2]);
		case "Report_DashBoard":
			return dashboard(a[0]);
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- login

	private String login(String name, String password, String db) {
		if (!knownDb(db)) {
			return "E";
		}
		String[] user = find("user", db, 1, name);
		if (user == null || !user[2].equals(password)) {
			return "F";
		}
		return user[3].equals("HO") ? "HO" : "S;" + user[4] + ";" + user[5] + ";" + user[3];
	}

	// ---------------------------------------------------------------- meter readings and fuel

	private String meters(String db, String empId) {
		String[] user = find("user", db, 1, empId);
		if (!knownDb(db) || user == null) {
			return "E";
		}
		List<String> rows = new ArrayList<String>();
		for (String[] m : of("meter", db)) {
			if (m[1].equals(user[3])) {
				rows.add(m[2] + ":" + m[3] + ":" + m[4] + ":" + m[5]);
			}
		}
		return rows.isEmpty() ? "Empty" : String.join("\n", rows);
	}

	private String reading(String empId, String reading, String meterId, String db) {
		String[] meter = find("meter", db, 2, meterId);
		if (meter == null || find("user", db, 1, empId) == null || number(reading) < number(meter[5])) {
			return "E";
		}
		meter[5] = format(number(reading));
		stored.add("reading|" + meterId + "|" + meter[5] + "|" + empId);
		return "S";
	}

	private String fuelData(String branchId, String db, String empId) {
		String[] user = find("user", db, 1, empId);
		if (!knownDb(db) || user == null) {
			return "Exception";
		}
		if (!user[6].equals("true")) {
			return "false";
		}
		StringBuilder generators = new StringBuilder(), diesel = new StringBuilder();
		int g = 0, d = 0;
		for (String[] r : of("generator", db)) {
			if (r[1].equals(branchId)) {
				generators.append("\n").append(r[2]).append(":").append(r[3]);
				g++;
			}
		}
		for (String[] r : of("diesel", db)) {
			if (r[1].equals(branchId)) {
				diesel.append("\n").append(r[2]).append(":").append(r[3]).append(":").append(r[4]);
				d++;
			}
		}
		return (g == 0 ? "Empty" : generators + "\n#" + g) + "&" + (d == 0 ? "Empty" : diesel + "\n]" + d);
	}

	private String consumption(String empId, String dieselId, String generatorId, String qty, String db) {
		String[] tank = find("diesel", db, 2, dieselId);
		double litres = number(qty);
		if (tank == null || find("generator", db, 2, generatorId) == null || find("user", db, 1, empId) == null
				|| litres <= 0 || litres > number(tank[4]) + EPSILON) {
			return "Exception";
		}
		tank[4] = format(number(tank[4]) - litres);
		stored.add("consumption|" + generatorId + "|" + dieselId + "|" + format(litres) + "|" + empId);
		return "Success";
	}

	// ---------------------------------------------------------------- premix / formula

	private String mixBatches(String db, String mode) {
		if (!knownDb(db)) {
			return "E";
		}
		List<String> rows = new ArrayList<String>();
		for (String[] m : of("mix", db)) {
			Turn turn = turns.get(m[1]);
			if (m[3].equals(mode) && (turn == null || !turn.finished())) {
				rows.add(format(turn == null ? 0 : turn.capacity) + ";" + m[2] + ";" + m[1] + ";" + m[4] + ";" + m[5] + ";" + m[6]
						+ ";" + m[3]);
			}
		}
		return rows.isEmpty() ? "Empty" : String.join("@", rows);
	}

	/**
	 * Lists what is left to issue in the batch's turn. The first turn stores the capacity, which
	 * must divide the production quantity; later turns must use it. A finished turn starts the next.
	 */
	private String ingredients(String db, String batchId, String capacity, String first) {
		String[] mix = find("mix", db, 1, batchId);
		if (mix == null) {
			return "E";
		}
		double cap = number(capacity), production = number(mix[4]);
		Turn turn = turns.get(batchId);
		if (turn == null) {
			double count = production / cap;
			if (!first.equals("First") || cap <= 0 || Math.abs(count - Math.rint(count)) > EPSILON) {
				return "E";
			}
			turn = new Turn();
			turn.capacity = cap;
			turn.count = (int) Math.rint(count);
			turns.put(batchId, turn);
		} else if (Math.abs(cap - turn.capacity) > EPSILON) {
			return "E";
		}
		if (turn.left.isEmpty() && turn.current < turn.count) {
			turn.current++;
			for (String[] part : of("mixpart", db)) {
				if (part[1].equals(batchId)) {
					turn.left.put(part[2], turn.capacity * number(part[3]) / 100);
				}
			}
		}
		if (turn.finished()) {
			return "Empty";
		}
		List<String> rows = new ArrayList<String>();
		for (Map.Entry<String, Double> left : turn.left.entrySet()) {
			rows.add(left.getKey() + "@" + find("stock", db, 1, left.getKey())[2] + "@" + turn.current + "@"
					+ format(left.getValue()));
		}
		return String.join(">", rows);
	}

	/** Issues a quantity of one ingredient in the running turn; the answer names the next turn. */
	private String issue(String stockId, String batchId, String qty, String db, String turnNo, String empId) {
		Turn turn = turns.get(batchId);
		String[] stock = find("stock", db, 1, stockId);
		double kg = number(qty);
		if (turn == null || stock == null || !turnNo.equals(String.valueOf(turn.current)) || !turn.left.containsKey(stockId)
				|| kg <= 0 || kg > turn.left.get(stockId) + EPSILON || kg > number(stock[3]) + EPSILON) {
			return "E";
		}
		stock[3] = format(number(stock[3]) - kg);
		double left = turn.left.get(stockId) - kg;
		if (left > EPSILON) {
			turn.left.put(stockId, left);
		} else {
			turn.left.remove(stockId);
		}
		stored.add("issue|" + batchId + "|" + turn.current + "|" + stockId + "|" + format(kg) + "|" + empId);
		return "SUCCESS-" + (turn.current == 1 && !turn.left.isEmpty() ? "First" : "More");
	}

	// ---------------------------------------------------------------- production manager

	private String productionBatches(String db) {
		if (!knownDb(db)) {
			return "E";
		}
		List<String> batches = new ArrayList<String>(), godowns = new ArrayList<String>();
		for (String[] b : of("prodbatch", db)) {
			if (!produced(b[1])) {
				batches.add(b[1] + ";" + b[2] + ";" + b[3] + ";" + b[4] + ";" + day(Integer.parseInt(b[5])).format(DATE) + ";" + b[6]
						+ ";" + b[7] + ";" + b[8] + ";" + b[9]);
			}
		}
		for (String[] g : of("godown", db)) {
			godowns.add(g[1] + ";" + g[2]);
		}
		String expiry = day(-Integer.parseInt(of("expiry", db).get(0)[1])).format(DATE);
		return orEmpty(batches, "@") + ">" + orEmpty(godowns, "@") + ">" + expiry;
	}

	private String threadsItemsBagTypes(String db, String category) {
		if (!knownDb(db)) {
			return "E";
		}
		List<String> threads = new ArrayList<String>(), items = new ArrayList<String>(), bags = new ArrayList<String>();
		for (String[] t : of("thread", db)) {
			threads.add(t[1] + ";" + t[2] + ";" + t[3] + ";" + t[4]);
		}
		for (String[] i : of("item", db)) {
			if (i[3].equals(category)) {
				items.add(i[1] + ";" + i[2]);
			}
		}
		for (String[] b : of("bagtype", db)) {
			bags.add(b[1] + ";" + b[2] + ";" + b[3] + ";" + b[4]);
		}
		return orEmpty(threads, "@") + ">" + orEmpty(items, "@") + ">" + orEmpty(bags, "@");
	}

	/**
	 * Stores a production entry: empId, dbName, prodId, threadId, itemIds, lowerQty, bagNos,
	 * bagTypeIds, count, godownId, tag ranges (lists joined by ">"). Bag types and thread go down.
	 */
	private String production(String[] a) {
		String db = a[1];
		String[] batch = find("prodbatch", db, 1, a[2]), thread = find("thread", db, 1, a[3]);
		String[] items = a[4].split(">", -1), bags = a[6].split(">", -1), bagTypes = a[7].split(">", -1);
		int count = Integer.parseInt(a[8]);
		if (a.length < 11 || batch == null || produced(a[2]) || thread == null || find("godown", db, 1, a[9]) == null
				|| items.length != count || bags.length != count || bagTypes.length != count) {
			return "E";
		}
		Map<String[], Integer> used = new LinkedHashMap<String[], Integer>();
		int total = 0;
		for (int i = 0; i < count; i++) {
			String[] item = find("item", db, 1, items[i]), bagType = find("bagtype", db, 1, bagTypes[i]);
			int n = Integer.parseInt(bags[i]);
			if (item == null || !item[3].equals(batch[8]) || bagType == null || n <= 0) {
				return "E";
			}
			used.merge(bagType, n, Integer::sum);
			total += n;
		}
		double threadUsed = total * number(thread[5]);
		for (Map.Entry<String[], Integer> u : used.entrySet()) {
			if (u.getValue() > number(u.getKey()[4])) {
				return "E";
			}
		}
		if (threadUsed > number(thread[4]) + EPSILON) {
			return "E";
		}
		for (Map.Entry<String[], Integer> u : used.entrySet()) {
			u.getKey()[4] = format(number(u.getKey()[4]) - u.getValue());
		}
		thread[4] = format(number(thread[4]) - threadUsed);
		stored.add("production|" + a[2] + "|" + a[9] + "|" + a[3] + "|" + a[4] + "|" + a[6] + "|" + a[7] + "|" + a[10] + "|" + a[0]);
		return "S";
	}

	private boolean produced(String prodId) {
		for (String s : stored) {
			if (s.startsWith("production|" + prodId + "|")) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- reports

	/** Top rates, production vs sale and purchased stock, each summed over the date range. */
	private String businessReport(String from, String to, String db) {
		if (!knownDb(db)) {
			return "E";
		}
		LocalDate start = LocalDate.parse(from, DATE), end = LocalDate.parse(to, DATE);
		Map<String, Double> topRate = new LinkedHashMap<String, Double>(), stock = new LinkedHashMap<String, Double>();
		for (String[] p : of("purchase", db)) {
			if (within(p[1], start, end)) {
				topRate.merge(p[2], number(p[3]), Math::max);
				stock.merge(p[2], number(p[4]), Double::sum);
			}
		}
		List<String> rates = new ArrayList<String>();
		topRate.entrySet().stream().sorted((x, y) -> Double.compare(y.getValue(), x.getValue())).limit(5)
				.forEach(e -> rates.add(e.getKey() + "@" + format(e.getValue())));
		Map<String, double[]> prodSale = new LinkedHashMap<String, double[]>();
		for (String[] p : of("production", db)) {
			if (within(p[1], start, end)) {
				prodSale.computeIfAbsent(p[3], k -> new double[2])[0] += number(p[4]);
			}
		}
		for (String[] s : of("sale", db)) {
			if (within(s[1], start, end)) {
				prodSale.computeIfAbsent(s[2], k -> new double[2])[1] += number(s[3]);
			}
		}
		List<String> prodSaleRows = new ArrayList<String>(), stockRows = new ArrayList<String>();
		prodSale.forEach((feed, q) -> prodSaleRows.add(feed + "@" + format(q[0]) + "@" + format(q[1])));
		stock.forEach((name, kg) -> stockRows.add(name + "@" + format(kg)));
		return orEmpty(rates, ">") + "#" + orEmpty(prodSaleRows, ">") + "#" + orEmpty(stockRows, ">");
	}

	/** The dashboard's nine fields, from the records of today, yesterday, this and last year. */
	private String dashboard(String db) {
		if (!knownDb(db)) {
			return "E";
		}
		List<String[]> production = of("production", db), sales = of("sale", db), purchases = of("purchase", db);
		String dash = rate(sales, 0, 0, 3, 4) + "@" + rate(sales, 1, 1, 3, 4) + ">"
				+ rate(production, 0, 364, 4, 5) + "@" + rate(sales, 0, 364, 3, 4) + ">"
				+ rate(production, 365, 729, 4, 5) + "@" + rate(sales, 365, 729, 3, 4) + ">"
				+ rate(production, 0, 0, 4, 5) + "@" + rate(production, 1, 1, 4, 5) + ">"
				+ rate(production, 0, 364, 4, 7) + "@" + rate(production, 365, 729, 4, 7);
		Map<String, List<String[]>> byFeed = new LinkedHashMap<String, List<String[]>>();
		String[] max = null, min = null;
		for (String[] p : production) {
			byFeed.computeIfAbsent(p[3], k -> new ArrayList<String[]>()).add(p);
			if (days(p) <= 364) {
				max = max == null || number(p[7]) > number(max[7]) ? p : max;
				min = min == null || number(p[7]) < number(min[7]) ? p : min;
			}
		}
		List<String> feedRates = new ArrayList<String>(), feedTons = new ArrayList<String>();
		byFeed.forEach((feed, rows) -> {
			feedRates.add(feed + "@" + rate(rows, 0, 364, 4, 5) + "@" + rate(rows, 0, 364, 4, 6));
			feedTons.add(feed + "@" + tons(rows, 0, 0) + "@" + tons(rows, 0, 364) + "@" + tons(rows, 365, 729));
		});
		Map<String, String[]> latest = new LinkedHashMap<String, String[]>();
		Map<String, Double> stock = new LinkedHashMap<String, Double>();
		Map<String, List<String[]>> recent = new LinkedHashMap<String, List<String[]>>();
		for (String[] p : purchases) {
			latest.merge(p[2], p, (x, y) -> days(y) < days(x) ? y : x);
			stock.merge(p[2], number(p[4]), Double::sum);
			if (days(p) <= 14) {
				recent.computeIfAbsent(p[2], k -> new ArrayList<String[]>()).add(p);
			}
		}
		List<String> rawMaterial = new ArrayList<String>(), last15Days = new ArrayList<String>();
		latest.forEach((name, p) -> rawMaterial.add(name + "@" + p[3] + "@" + format(stock.get(name)) + "@" + p[5]));
		recent.forEach((name, rows) -> last15Days.add(name + "@" + rate(rows, 0, 14, 4, 3)));
		String[] balance = of("balance", db).get(0);
		return dash + "#" + orEmpty(feedRates, ">") + "#" + orEmpty(feedTons, ">") + "#0#"
				+ (max == null ? "Empty" : max[2] + "@" + max[7]) + "#" + (min == null ? "Empty" : min[2] + "@" + min[7]) + "#"
				+ balance[1] + "@" + balance[2] + "#" + orEmpty(rawMaterial, ">") + "#" + orEmpty(last15Days, ">");
	}

	/** The mean of field value over the records from day first to day last, weighted by field kg. */
	private static String rate(List<String[]> rows, int first, int last, int kg, int value) {
		double weight = 0, sum = 0;
		for (String[] r : rows) {
			if (days(r) >= first && days(r) <= last) {
				weight += number(r[kg]);
				sum += number(r[kg]) * number(r[value]);
			}
		}
		return format(weight == 0 ? 0 : sum / weight);
	}

	private static String tons(List<String[]> production, int first, int last) {
		double kg = 0;
		for (String[] p : production) {
			if (days(p) >= first && days(p) <= last) {
				kg += number(p[4]);
			}
		}
		return format(kg / 1000);
	}

	// ---------------------------------------------------------------- helpers

	private List<String[]> list(String type) {
		return records.computeIfAbsent(type, k -> new ArrayList<String[]>());
	}

	/** The records of a type in a database (field 0 is the database). */
	private List<String[]> of(String type, String db) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] r : list(type)) {
			if (r[0].equals(db)) {
				rows.add(r);
			}
		}
		return rows;
	}

	private String[] find(String type, String db, int field, String value) {
		for (String[] r : of(type, db)) {
			if (r[field].equals(value)) {
				return r;
			}
		}
		return null;
	}

	private boolean knownDb(String db) {
		return !of("db", db).isEmpty();
	}

	/** Days back from today of a dated record (field 1). */
	private static int days(String[] record) {
		return Integer.parseInt(record[1]);
	}

	private static LocalDate day(int daysBack) {
		return LocalDate.now().minusDays(daysBack);
	}

	private static boolean within(String daysBack, LocalDate start, LocalDate end) {
		LocalDate d = day(Integer.parseInt(daysBack));
		return !d.isBefore(start) && !d.isAfter(end);
	}

	private static String orEmpty(List<String> rows, String separator) {
		return rows.isEmpty() ? "Empty" : String.join(separator, rows);
	}

	private static double number(String text) {
		return Double.parseDouble(text.trim());
	}

	/** Up to two decimals, no trailing zeros: 1200, 350.5, 12.25. */
	static String format(double value) {
		BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return d.signum() == 0 ? "0" : d.toPlainString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
