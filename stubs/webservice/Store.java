// Part of the stand-in for the app's SOAP web service, written for this project: the in-memory
// tables (rows of column -> text), id generation, uploaded images and the seed file loader.
package webservice;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Named tables of rows. Every row is a LinkedHashMap (column order = insertion order). Ids are
 * numbers from one counter shared by all tables, so an id names one row across the whole store.
 * Methods synchronize on the store; the service runs each SOAP call under the same lock.
 */
public class Store {

	private static final List<String> TB_ID_TABLES = List.of("topics", "lobby", "follows", "branches", "ads",
			"customads", "doctors", "tickets", "live", "how");

	private final String base;
	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private long nextId = 1;

	Store(String base) {
		this.base = base;
	}

	/** http://127.0.0.1:port, the service's own address (images are served under /images/). */
	public String base() {
		return base;
	}

	/** The id column of a table: TB_ID for the TB_ style tables, id for the others. */
	public static String idCol(String table) {
		return TB_ID_TABLES.contains(table) ? "TB_ID" : "id";
	}

	/** The live rows of a table (created empty when unknown). */
	public synchronized List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<Map<String, String>>());
	}

	/** Rows of a table whose column equals the value. */
	public synchronized List<Map<String, String>> find(String table, String col, String value) {
		return where(table, r -> value.equals(r.get(col)));
	}

	public synchronized List<Map<String, String>> where(String table, Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : table(table)) {
			if (test.test(r)) {
				out.add(r);
			}
		}
		return out;
	}

	/** The first row whose column equals the value, or null. */
	public synchronized Map<String, String> first(String table, String col, String value) {
		List<Map<String, String>> l = find(table, col, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The row with this id, or null (an empty id finds nothing). */
	public synchronized Map<String, String> byId(String table, String id) {
		return id == null || id.isEmpty() ? null : first(table, idCol(table), id);
	}

	/** Adds the row, giving it a new id when its id column is empty. Returns the row. */
	public synchronized Map<String, String> insert(String table, Map<String, String> row) {
		String col = idCol(table);
		String id = row.get(col);
		if (id == null || id.isEmpty()) {
			Map<String, String> withId = row(col, newId());
			row.remove(col);
			withId.putAll(row);
			row = withId;
		} else {
			bump(id);
		}
		table(table).add(row);
		return row;
	}

	/** Removes the rows the test accepts; returns how many. */
	public synchronized int delete(String table, Predicate<Map<String, String>> test) {
		int before = table(table).size();
		table(table).removeIf(test);
		return before - table(table).size();
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	private void bump(String id) {
		try {
			nextId = Math.max(nextId, Long.parseLong(id) + 1);
		} catch (NumberFormatException e) {
			// non-numeric ids do not take part in numbering
		}
	}

	/** "yyyy-MM-dd HH:mm:ss": the lists split it on the space into date and time. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A row from column/value pairs. */
	public static Map<String, String> row(String... colValues) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < colValues.length; i += 2) {
			r.put(colValues[i], colValues[i + 1] == null ? "" : colValues[i + 1]);
		}
		return r;
	}

	// ---- images ----

	/**
	 * Keeps a base64 image (line breaks allowed) and returns the URL it is served at, or "" when
	 * there is no data. Bad base64 is refused with a fault.
	 */
	public synchronized String saveImage(String base64) {
		if (base64 == null || base64.trim().isEmpty()) {
			return "";
		}
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(base64.trim());
		} catch (IllegalArgumentException e) {
			throw new WebService.Fault("imageData is not base64");
		}
		boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
		String name = "img" + newId() + (png ? ".png" : ".jpg");
		images.put(name, data);
		return base + WebService.IMAGES + name;
	}

	/** The bytes of a served image, or null. */
	public synchronized byte[] image(String name) {
		return images.get(name);
	}

	// ---- seed ----

	/**
	 * Lines "table|col=value|col=value"; '#' starts a comment line; "$BASE" in a value becomes
	 * the service address. Rows of the pseudo table "image" (name, data = base64) become served
	 * images.
	 */
	synchronized void loadSeed(InputStream in) {
		if (in == null) {
			throw new IllegalStateException("seed.txt not found beside webservice.WebService");
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\|");
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 1; i < parts.length; i++) {
					int eq = parts[i].indexOf('=');
					row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1).replace("$BASE", base));
				}
				if (parts[0].equals("image")) {
					images.put(row.get("name"), Base64.getDecoder().decode(row.get("data")));
				} else {
					insert(parts[0], row);
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
