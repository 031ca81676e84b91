/*
 * Stand-in for the restaurant SOAP service, written for this project's tests and start command:
 * the data of restaurants.xml and the look-ups the service's methods answer from. Values are
 * plain Java: a String is a leaf, a List an array, a LinkedHashMap a structure keeping its order.
 */
package service;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class Restaurants {

	/** A member restaurant (menu is not null) or a place without a menu (bar_id "0"). */
	static class Entry {
		LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>();
		String city, state, stateName, zip;
		double lat, lon;
		Map<String, Object> menu;
		List<Object> badges = new ArrayList<Object>();

		boolean member() {
			return menu != null;
		}

		String get(String name) {
			return (String) fields.get(name);
		}
	}

	/** A known address: those of the bars and places, and the data's own <address> entries. */
	static class Address {
		String text, zip;
		double lat, lon;

		Address(String text, String zip, double lat, double lon) {
			this.text = text;
			this.zip = zip;
			this.lat = lat;
			this.lon = lon;
		}
	}

	final List<Entry> entries = new ArrayList<Entry>();
	final List<Address> addresses = new ArrayList<Address>();

	@SuppressWarnings("unchecked")
	Restaurants(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setIgnoringComments(true);
		Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
		List<Address> others = new ArrayList<Address>();
		for (Element e : children(root)) {
			if (e.getTagName().equals("address")) {
				others.add(new Address(e.getTextContent().trim(), e.getAttribute("zip"),
						Double.parseDouble(e.getAttribute("lat")), Double.parseDouble(e.getAttribute("lon"))));
				continue;
			}
			Entry r = new Entry();
			r.city = e.getAttribute("city");
			r.state = e.getAttribute("state");
			r.stateName = e.getAttribute("state_name");
			r.zip = e.getAttribute("zip");
			for (Element c : children(e)) {
				String n = c.getTagName();
				if (n.equals("menu"))
					r.menu = (Map<String, Object>) value(c);
				else if (n.equals("badges"))
					r.badges = (List<Object>) value(c);
				else if (n.equals("hours")) {
					List<Element> days = children(c);
					for (int i = 0; i < 7; i++)
						r.fields.put("bar_start_time_" + (i + 1), days.get(i).getAttribute("start"));
					for (int i = 0; i < 7; i++)
						r.fields.put("bar_end_time_" + (i + 1), days.get(i).getAttribute("end"));
					for (int i = 0; i < 7; i++)
						r.fields.put("bar_is_non_working_day_" + (i + 1), days.get(i).getAttribute("closed"));
				} else
					r.fields.put(n, c.getTextContent().trim());
			}
			r.lat = Double.parseDouble(e.hasAttribute("lat") ? e.getAttribute("lat") : r.get("bar_lat"));
			r.lon = Double.parseDouble(e.hasAttribute("lon") ? e.getAttribute("lon") : r.get("bar_lon"));
			entries.add(r);
			addresses.add(new Address(r.get("bar_address"), r.zip, r.lat, r.lon));
		}
		addresses.addAll(others);
	}

	/** array="1" gives a List of the children, other elements with children a map, leaves text. */
	private static Object value(Element e) {
		List<Element> cs = children(e);
		if (e.getAttribute("array").equals("1")) {
			List<Object> l = new ArrayList<Object>();
			for (Element c : cs)
				l.add(value(c));
			return l;
		}
		if (cs.isEmpty())
			return e.getTextContent().trim();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Element c : cs)
			m.put(c.getTagName(), value(c));
		return m;
	}

	private static List<Element> children(Element e) {
		List<Element> l = new ArrayList<Element>();
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				l.add((Element) c);
		return l;
	}

	/** A member's bar_id is the id, or the digits of its bar_phone equal the id's digits. */
	boolean matchesId(Entry r, String id) {
		String digits = id.replaceAll("[^0-9]", "");
		return (r.member() && r.get("bar_id").equals(id.trim()))
				|| (!digits.isEmpty() && r.get("bar_phone").replaceAll("[^0-9]", "").equals(digits));
	}

	Entry member(String field, String value) {
		for (Entry r : entries)
			if (r.member() && r.get(field).equals(value.trim()))
				return r;
		return null;
	}

	/** The fields as sent; a place, and a member whose distance is known, get bar_distance. */
	static Map<String, Object> row(Entry r, Double miles) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(r.fields);
		if (miles != null || !r.member())
			m.put("bar_distance", format(miles == null ? 0 : miles));
		return m;
	}

	/** The menu object: menu_arr, bar_name, the data's other menu fields, then the hours. */
	static Map<String, Object> menu(Entry r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("menu_arr", r.menu.get("menu_arr"));
		m.put("bar_name", r.get("bar_name"));
		for (Map.Entry<String, Object> e : r.menu.entrySet())
			if (!e.getKey().equals("menu_arr"))
				m.put(e.getKey(), e.getValue());
		for (Map.Entry<String, Object> e : r.fields.entrySet())
			if (e.getKey().matches("bar_(start_time|end_time|is_non_working_day)_[1-7]"))
				m.put(e.getKey(), e.getValue());
		return m;
	}

	/**
	 * A known address whose first two comma-separated parts (street, city) match those of text,
	 * ignoring case and extra spaces: "45 elm street,Springfield,IL, United States" finds
	 * "45 Elm Street, Springfield, IL 62704".
	 */
	Address address(String text) {
		String k = key(text);
		for (Address a : addresses)
			if (!k.isEmpty() && key(a.text).equals(k))
				return a;
		return null;
	}

	private static String key(String text) {
		List<String> parts = new ArrayList<String>();
		for (String p : text.toLowerCase(Locale.ROOT).split(","))
			if (!p.trim().isEmpty() && parts.size() < 2)
				parts.add(p.trim().replaceAll("\\s+", " "));
		return String.join("|", parts);
	}

	Address zip(String zip) {
		for (Address a : addresses)
			if (a.zip.equals(zip.trim()))
				return a;
		return null;
	}

	static boolean stateMatches(Entry r, String state) {
		String s = state.split(",")[0].trim();
		return s.equalsIgnoreCase(r.state) || s.equalsIgnoreCase(r.stateName);
	}

	/** Great-circle distance in miles. */
	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String format(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}
}
