// Part of the stand-in for the app's SOAP web service (the one GlobalState.URL names), written for
// this project: HTTP on 127.0.0.1, SOAP 1.1 envelope parsing, dispatch by method name, and the
// reply shapes com.ixnevia.utility.UtilityClass parses (void, text, DataSet diffgram, fault).
package webservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebService {

	public static final String NAMESPACE = "http://www.service.example/";
	public static final String PATH = "/android.asmx";
	static final String IMAGES = "/images/";

	/** One SOAP method: reads the request's parameters, works on the store, answers a reply. */
	public interface Handler {
		Reply handle(Req req, Store store);
	}

	private final HttpServer server;
	private final Store store;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();

	private WebService(HttpServer server) {
		this.server = server;
		this.store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
		store.loadSeed(WebService.class.getResourceAsStream("seed.txt"));
		UserMethods.register(handlers);
		ProductMethods.register(handlers);
		SocialMethods.register(handlers);
		TopicMethods.register(handlers);
		MiscMethods.register(handlers);
		server.createContext("/", this::exchange);
	}

	/** Starts the service on 127.0.0.1 (port 0 = a free port) with the seed data loaded. */
	public static WebService start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			WebService ws = new WebService(http);
			http.start();
			return ws;
		} catch (IOException e) {
			throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
		}
	}

	public String url() {
		return store.base() + PATH;
	}

	public Store store() {
		return store;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		WebService ws = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(ws.url());
	}

	// ---- HTTP ----

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(IMAGES) && ex.getRequestMethod().equals("GET")) {
				byte[] img = store.image(path.substring(IMAGES.length()));
				if (img == null) {
					send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
				}
			} else if (!path.equals(PATH) || !ex.getRequestMethod().equals("POST")) {
				send(ex, 404, "text/plain", ("POST SOAP requests to " + PATH).getBytes(StandardCharsets.UTF_8));
			} else {
				String xml = answer(ex.getRequestBody().readAllBytes()); // reply texts are escaped, so only a fault holds this tag
				send(ex, xml.contains("<soap:Fault>") ? 500 : 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Parses a SOAP request, runs its handler under the store's lock and writes the reply envelope. */
	String answer(byte[] request) {
		String method = "";
		try {
			Element call = parseCall(new ByteArrayInputStream(request));
			method = call.getLocalName();
			Handler h = handlers.get(method);
			if (h == null) {
				return Reply.fault("soap:Client", "Unknown method " + method).envelope(method);
			}
			Req req = new Req(method, call);
			synchronized (store) {
				return h.handle(req, store).envelope(method);
			}
		} catch (Fault f) {
			return Reply.fault(f.code, f.getMessage()).envelope(method);
		} catch (Exception e) {
			return Reply.fault("soap:Server", e.toString()).envelope(method);
		}
	}

	private static Element parseCall(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setExpandEntityReferences(false);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc;
		try {
			doc = f.newDocumentBuilder().parse(in);
		} catch (org.xml.sax.SAXException e) {
			throw new Fault("Unreadable SOAP request: " + e.getMessage());
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		Element call = body == null ? null : firstChild(body, null);
		if (call == null) {
			throw new Fault("soap:Client", "No method element in soap:Body");
		}
		return call;
	}

	/** First child element, with the given local name when name is not null. */
	private static Element firstChild(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	// ---- request ----

	/** The parameters of one call: child elements of the method element by local name. */
	public static final class Req {
		public final String method;
		private final Map<String, String> params = new LinkedHashMap<String, String>();

		Req(String method, Element call) {
			this.method = method;
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element e = (Element) n;
					boolean isNull = false;
					for (int i = 0; i < e.getAttributes().getLength(); i++) {
						Node a = e.getAttributes().item(i);
						String ln = a.getLocalName() == null ? a.getNodeName() : a.getLocalName();
						if ((ln.equals("null") || ln.equals("nil")) && a.getNodeValue().equals("true")) {
							isNull = true;
						}
					}
					params.put(e.getLocalName(), isNull ? null : e.getTextContent());
				}
			}
		}

		/** The parameter's text, trimmed; "" when absent or null. */
		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		/** Whether the caller sent this parameter at all (even empty or null). */
		public boolean has(String name) {
			return params.containsKey(name);
		}
	}

	/** A refusal that becomes a SOAP Fault (the client then returns its error value). */
	public static final class Fault extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		public Fault(String message) {
			this("soap:Client", message);
		}

		Fault(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	// ---- replies ----

	/** One reply: void, text, DataSet rows (row element name, STRICT columns) or fault. */
	public static final class Reply {
		private enum Kind { VOID, TEXT, ROWS, FAULT }

		private final Kind kind;
		private final String text;
		private final String rowName;
		private final List<Map<String, String>> rows;
		private final Set<String> strict;

		private Reply(Kind kind, String text, String rowName, List<Map<String, String>> rows, Set<String> strict) {
			this.kind = kind;
			this.text = text;
			this.rowName = rowName;
			this.rows = rows;
			this.strict = strict;
		}

		/** A reply element with no child (the "null means OK" methods). */
		public static Reply ok() {
			return new Reply(Kind.VOID, null, null, null, null);
		}

		/** A METHODResult typed xsd:string holding the text. */
		public static Reply text(String s) {
			return new Reply(Kind.TEXT, s, null, null, null);
		}

		/** A DataSet of rows named Table; empty values are omitted except for the STRICT columns. */
		public static Reply rows(List<Map<String, String>> rows, String... strict) {
			return named("Table", rows, strict);
		}

		public static Reply named(String rowName, List<Map<String, String>> rows, String... strict) {
			return new Reply(Kind.ROWS, null, rowName, rows, new LinkedHashSet<String>(Arrays.asList(strict)));
		}

		public static Reply row(Map<String, String> row, String... strict) {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			l.add(row);
			return rows(l, strict);
		}

		static Reply fault(String code, String message) {
			return new Reply(Kind.FAULT, message, code, null, null);
		}

		String envelope(String method) {
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
					.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"")
					.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
					.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
			String open = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"";
			String result = method + "Result";
			switch (kind) {
			case VOID:
				b.append(open).append("/>");
				break;
			case TEXT:
				b.append(open).append('>');
				if (text.isEmpty()) {
					b.append('<').append(result).append(" xsi:type=\"xsd:string\"/>");
				} else {
					b.append('<').append(result).append(" xsi:type=\"xsd:string\">").append(esc(text))
							.append("</").append(result).append('>');
				}
				b.append("</").append(method).append("Response>");
				break;
			case ROWS:
				b.append(open).append("><").append(result).append('>')
						.append("<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"")
						.append(" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">");
				if (rows.isEmpty()) {
					b.append("<NewDataSet xmlns=\"\"/>");
				} else {
					b.append("<NewDataSet xmlns=\"\">");
					for (Map<String, String> row : rows) {
						appendRow(b, row);
					}
					b.append("</NewDataSet>");
				}
				b.append("</diffgr:diffgram></").append(result).append("></").append(method).append("Response>");
				break;
			case FAULT:
				b.append("<soap:Fault><faultcode>").append(rowName).append("</faultcode><faultstring>")
						.append(esc(text)).append("</faultstring></soap:Fault>");
				break;
			}
			return b.append("</soap:Body></soap:Envelope>").toString();
		}

		private void appendRow(StringBuilder b, Map<String, String> row) {
			b.append('<').append(rowName).append('>');
			Set<String> missing = new LinkedHashSet<String>(strict);
			for (Map.Entry<String, String> c : row.entrySet()) {
				missing.remove(c.getKey());
				column(b, c.getKey(), c.getValue());
			}
			for (String col : strict) {
				if (missing.contains(col)) {
					column(b, col, "");
				}
			}
			b.append("</").append(rowName).append('>');
		}

		private void column(StringBuilder b, String col, String v) {
			if (v != null && !v.isEmpty()) {
				b.append('<').append(col).append('>').append(esc(v)).append("</").append(col).append('>');
			} else if (strict.contains(col)) {
				b.append('<').append(col).append(" xsi:type=\"xsd:string\"/>");
			}
		}
	}

	static String esc(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '&': b.append("&amp;"); break;
			case '"': b.append("&quot;"); break;
			default:
				if (c < 0x20 && c != '\n' && c != '\r' && c != '\t') {
					break;
				}
				b.append(c);
			}
		}
		return b.toString();
	}
}
