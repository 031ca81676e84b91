/*
 * Stand-in for the restaurant SOAP service, written for this project's tests and start command:
 * an HTTPS server on 127.0.0.1 at /ws/server.php answering the SOAP 1.1 methods the app's Soap
 * class calls, from the data in restaurants.xml.
 *
 * start(port) (0 = any free port) returns the port. A missing keystore KEYSTORE is first made with
 * keytool (self-signed, SAN ip:127.0.0.1 and dns:localhost, store password PASSWORD); the app's
 * JVM trusts it with -Djavax.net.ssl.trustStore=target/stand-in.jks
 * -Djavax.net.ssl.trustStorePassword=stand-in. Paths are relative to the working directory.
 *
 * Orders are printed, appended to ORDERS_LOG and kept in ORDERS (one map per order: the request
 * parameters, then "method", "answer" and "total"); check-ins are kept in memory. The
 * dining-room order numbers start at 1001.
 */
package service;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class RestaurantService {

	public static final String PATH = "/ws/server.php";
	public static final String KEYSTORE = "target/stand-in.jks";
	public static final String PASSWORD = "stand-in";
	public static final String ORDERS_LOG = "target/orders.log";
	/** The data file, read when the server starts. */
	public static final String DATA = "stubs/service/restaurants.xml";
	/** GetRestaurantByLocation_v2 answers what lies within this many miles of the point. */
	public static final double RANGE = 25;

	/** The orders received since the start, oldest first. */
	public static final List<Map<String, String>> ORDERS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private static HttpsServer server;
	private static Restaurants data;
	private static final Map<String, List<String>> checkins = new HashMap<String, List<String>>();
	private static int nextOrder;

	/** Starts the server unless it runs already; returns its port. */
	public static synchronized int start(int port) throws Exception {
		if (server != null)
			return server.getAddress().getPort();
		InputStream in = new FileInputStream(DATA);
		try {
			data = new Restaurants(in);
		} finally {
			in.close();
		}
		nextOrder = 1001;
		HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		s.createContext(PATH, RestaurantService::handle);
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		server = s;
		return s.getAddress().getPort();
	}

	private static SSLContext sslContext() throws Exception {
		File file = new File(KEYSTORE);
		if (!file.exists()) {
			file.getAbsoluteFile().getParentFile().mkdirs();
			File keytool = new File(System.getProperty("java.home"), "bin/keytool");
			Process p = new ProcessBuilder(keytool.exists() ? keytool.getPath() : "keytool", "-genkeypair",
					"-alias", "stand-in", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=localhost",
					"-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", KEYSTORE,
					"-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
			if (p.waitFor() != 0)
				throw new IOException("keytool failed: " + out);
		}
		KeyStore ks = KeyStore.getInstance(file, PASSWORD.toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static void handle(HttpExchange ex) throws IOException {
		String method = "", namespace = "";
		byte[] out;
		int code = 200;
		try {
			Element root;
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				root = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())).getDocumentElement();
			} catch (Exception e) {
				throw new IllegalArgumentException("bad request: " + e.getMessage());
			}
			Element call = first(first(root, "Body"), null);
			if (call == null)
				throw new IllegalArgumentException("no method in the request");
			Map<String, String> params = new LinkedHashMap<String, String>();
			method = call.getLocalName();
			namespace = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
			for (Node c = call.getFirstChild(); c != null; c = c.getNextSibling())
				if (c instanceof Element)
					params.put(c.getLocalName(), c.getTextContent());
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> e : answer(method, params).entrySet())
				write(sb, e.getKey(), e.getValue());
			out = envelope("<ns1:" + method + "Response xmlns:ns1=\"" + escape(namespace) + "\">" + sb + "</ns1:" + method + "Response>");
		} catch (IllegalArgumentException e) {
			code = 500;
			out = envelope(fault("SOAP-ENV:Client", e.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = envelope(fault("SOAP-ENV:Server", String.valueOf(e)));
		}
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/** The properties of the METHODResponse element: "return" = body[0], or "checkins". */
	private static Map<String, Object> answer(String method, Map<String, String> p) throws IOException {
		List<Object> list = new ArrayList<Object>();
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("return", list);
		if (method.equals("GetAllByID_v2")) {
			Restaurants.Entry r = data.member("bar_id", param(p, "id"));
			if (r != null)
				list.add(Restaurants.row(r, null));
		} else if (method.equals("GetFavoriteRestaurants_v2")) {
			for (String id : param(p, "id").split(",")) {
				Restaurants.Entry r = data.member("bar_id", id);
				if (r != null)
					list.add(Restaurants.row(r, null));
			}
		} else if (method.equals("GetRestaurantsByIDNameAddress_v2")) {
			search(p, list);
		} else if (method.equals("GetRestaurantByLocation_v2")) {
			double lat = number(param(p, "latitude")), lon = number(param(p, "longitude"));
			List<Double> miles = new ArrayList<Double>();
			for (Restaurants.Entry r : data.entries) {
				double d = Restaurants.miles(lat, lon, r.lat, r.lon);
				if (d > RANGE)
					continue;
				int i = 0;
				while (i < miles.size() && miles.get(i) <= d)
					i++;
				miles.add(i, d);
				list.add(i, Restaurants.row(r, d));
			}
		} else if (method.equals("GetMenuFavorite_v2")) {
			Restaurants.Entry r = data.member("bar_id", param(p, "id"));
			if (r != null)
				list.add(Restaurants.menu(r));
		} else if (method.equals("GetDistance")) {
			Restaurants.Address a = data.address(param(p, "start_address")), b = data.address(param(p, "end_address"));
			body.put("return", a == null || b == null ? "-1" : Restaurants.format(Restaurants.miles(a.lat, a.lon, b.lat, b.lon)));
		} else if (method.equals("GetBadges")) {
			param(p, "email");
			Restaurants.Entry r = data.member("bar_server_id", param(p, "id"));
			Map<String, Object> badges = new LinkedHashMap<String, Object>();
			badges.put("badges", r == null ? new ArrayList<Object>() : r.badges);
			list.add(badges);
		} else if (method.equals("UserBadge")) {
			body.clear();
			body.put("checkins", checkin(param(p, "device_id"), param(p, "email"), param(p, "owner_id"), param(p, "date")));
		} else if (method.equals("SetOrderPickup_v2") || method.equals("SetOrderDelivery_v3") || method.equals("SetOrder_v2")) {
			body.put("return", order(method, p));
		} else
			throw new IllegalArgumentException("unknown method " + method);
		return body;
	}

	/**
	 * By ID (bar_id or phone digits) when given, else by name (part of it, any case); then
	 * narrowed by address (part of it), city, state ("IL" or "Illinois"; "X,Country" compares X)
	 * and zip: within radius miles of the zip's known place, or the same zip when the zip is
	 * unknown or the radius no number. A zip names the place, so state is not used with one (the
	 * app's name-with-zip search still sends the state spinner's value); nor are category and start.
	 */
	private static void search(Map<String, String> p, List<Object> list) {
		String id = param(p, "ID").trim(), name = param(p, "name").trim().toLowerCase();
		String address = param(p, "address").trim().toLowerCase(), city = param(p, "city").trim();
		String state = param(p, "state").trim(), zip = param(p, "zip").trim(), radius = param(p, "radius").trim();
		param(p, "category");
		param(p, "start");
		Restaurants.Address center = zip.isEmpty() || !radius.matches("[0-9.]+.*") ? null : data.zip(zip);
		for (Restaurants.Entry r : data.entries) {
			if (!id.isEmpty() ? !data.matchesId(r, id) : !r.get("bar_name").toLowerCase().contains(name))
				continue;
			if (!address.isEmpty() && !r.get("bar_address").toLowerCase().contains(address))
				continue;
			if (!city.isEmpty() && !city.equalsIgnoreCase(r.city))
				continue;
			if (!state.isEmpty() && zip.isEmpty() && !Restaurants.stateMatches(r, state))
				continue;
			Double miles = null;
			if (center != null) {
				miles = Restaurants.miles(center.lat, center.lon, r.lat, r.lon);
				if (miles > number(radius.replaceAll("^([0-9.]+).*", "$1")))
					continue;
			} else if (!zip.isEmpty() && !zip.equals(r.zip))
				continue;
			list.add(Restaurants.row(r, miles));
		}
	}

	/** Records a check-in when date is set; the user is the email, or the device without one. */
	private static synchronized String checkin(String device, String email, String owner, String date) {
		String key = owner.trim() + "\n" + (email.trim().isEmpty() ? device.trim() : email.trim().toLowerCase());
		List<String> dates = checkins.get(key);
		if (dates == null)
			checkins.put(key, dates = new ArrayList<String>());
		if (!date.trim().isEmpty())
			dates.add(date.trim());
		Collections.sort(dates);
		return String.join(",", dates);
	}

	/**
	 * Takes an order whose item_id, item_count, item_cost (joined by ",") and options_id,
	 * item_details (joined by "#") have one entry per cart line, counts whole and costs numbers.
	 * Answers "0" for a taken pickup or delivery order ("-1" refused) and the order number for a
	 * taken dining-room order ("0" refused), as FoodTab reads them.
	 */
	private static synchronized String order(String method, Map<String, String> p) throws IOException {
		for (String n : method.equals("SetOrder_v2") ? new String[] { "sn", "name", "phone", "table_location" }
				: method.equals("SetOrderPickup_v2") ? new String[] { "sn", "name", "phone", "email", "pickupdate", "pickuptime" }
				: new String[] { "sn", "name", "phone", "email", "address", "city", "state", "deliverydate", "deliverytime" })
			param(p, n);
		param(p, "coupon_name");
		String[] ids = param(p, "item_id").split(",", -1), counts = param(p, "item_count").split(",", -1);
		String[] costs = param(p, "item_cost").split(",", -1);
		int n = ids.length;
		boolean ok = !param(p, "item_id").trim().isEmpty() && counts.length == n && costs.length == n
				&& param(p, "options_id").split("#", -1).length == n && param(p, "item_details").split("#", -1).length == n;
		double total = 0;
		try {
			for (int i = 0; ok && i < n; i++)
				total += Integer.parseInt(counts[i].trim()) * Double.parseDouble(costs[i].trim());
		} catch (NumberFormatException e) {
			ok = false;
		}
		boolean dining = method.equals("SetOrder_v2");
		String answer = ok ? (dining ? String.valueOf(nextOrder++) : "0") : (dining ? "0" : "-1");
		Map<String, String> o = new LinkedHashMap<String, String>(p);
		o.put("method", method);
		o.put("answer", answer);
		o.put("total", Restaurants.format(total));
		ORDERS.add(o);
		String line = "ORDER " + (ok ? "taken" : "refused") + " " + o;
		System.out.println(line);
		new File(ORDERS_LOG).getAbsoluteFile().getParentFile().mkdirs();
		Writer w = new FileWriter(ORDERS_LOG, true);
		try {
			w.write(line.replace("\n", "\\n") + "\n");
		} finally {
			w.close();
		}
		return answer;
	}

	private static String param(Map<String, String> p, String name) {
		String v = p.get(name);
		if (v == null)
			throw new IllegalArgumentException("missing parameter " + name);
		return v;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + s);
		}
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder sb, String name, Object v) {
		if (v instanceof List) {
			List<Object> l = (List<Object>) v;
			sb.append("<" + name + " xsi:type=\"SOAP-ENC:Array\" SOAP-ENC:arrayType=\"xsd:anyType[" + l.size() + "]\">");
			for (Object o : l)
				write(sb, "item", o);
		} else if (v instanceof Map) {
			sb.append("<" + name + ">");
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
				write(sb, e.getKey(), e.getValue());
		} else
			sb.append("<" + name + " xsi:type=\"xsd:string\">" + escape((String) v));
		sb.append("</" + name + ">");
	}

	private static String fault(String code, String text) {
		return "<SOAP-ENV:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring></SOAP-ENV:Fault>";
	}

	private static byte[] envelope(String body) throws IOException {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SoapEnvelope.ENV
				+ "\" xmlns:SOAP-ENC=\"" + SoapEnvelope.ENC + "\" xmlns:xsi=\"" + SoapEnvelope.XSI + "\" xmlns:xsd=\"" + SoapEnvelope.XSD + "\">"
				+ "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes("UTF-8");
	}

	private static Element first(Element e, String name) {
		for (Node c = e == null ? null : e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element && (name == null || name.equals(c.getLocalName())))
				return (Element) c;
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
