// Stand-in for the SOAP client library (org.ksoap2), written for this project from the app's calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Posts a SOAP 1.1 request to a URL and parses the reply into the envelope's bodyIn.
 */
public class HttpTransportSE {

	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final int TIMEOUT_MS = 20000;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Sends envelope.bodyOut and leaves the first element of the reply's soap:Body in
	 * envelope.bodyIn (a SoapFault when the reply is a fault). Throws IOException when the
	 * service can't be reached, answers an HTTP error without a fault, or sends no SOAP reply.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = request(envelope).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction);
			conn.setFixedLengthStreamingMode(request.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(request);
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			Object reply = null;
			if (in != null) {
				try (InputStream body = in) {
					reply = reply(body);
				} catch (IOException e) {
					if (status < 400) {
						throw e;
					}
				}
			}
			if (status >= 400 && !(reply instanceof SoapFault)) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.bodyIn = reply;
		} finally {
			conn.disconnect();
		}
	}

	private static String request(SoapEnvelope envelope) {
		SoapObject method = (SoapObject) envelope.bodyOut;
		boolean dotNet = envelope instanceof SoapSerializationEnvelope
				&& ((SoapSerializationEnvelope) envelope).dotNet;
		String tag = dotNet ? method.getName() : "n0:" + method.getName();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:v=\"").append(SOAP_ENV).append("\">");
		xml.append("<v:Header /><v:Body><").append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(method.getNamespace())).append("\">");
		for (int i = 0; i < method.getPropertyCount(); i++) {
			String name = method.getPropertyName(i);
			Object value = method.getProperty(i);
			if (value == null) {
				xml.append('<').append(name).append(" i:null=\"true\" />");
			} else {
				// Values go out as bare text with no i:type attribute, where ksoap2 types each
				// property unless implicitTypes is set.
				xml.append('<').append(name).append('>').append(escape(value.toString()))
						.append("</").append(name).append('>');
			}
		}
		return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("\r", "&#13;");
	}

	/** The first element inside soap:Body, as a SoapObject tree or a SoapFault. */
	private static Object reply(InputStream in) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(in).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("unreadable SOAP reply: " + e, e);
		}
		Element body = child(root, "Body");
		Element first = body == null ? null : child(body, null);
		if (first == null) {
			throw new IOException("no element in the SOAP reply's Body");
		}
		if ("Fault".equals(first.getLocalName()) && SOAP_ENV.equals(first.getNamespaceURI())) {
			Element code = child(first, "faultcode");
			Element string = child(first, "faultstring");
			// A missing part becomes "" and any detail element is dropped; ksoap2's fault keeps
			// detail and leaves missing parts null.
			return new SoapFault(code == null ? "" : code.getTextContent(),
					string == null ? "" : string.getTextContent());
		}
		return soapObject(first);
	}

	/** The first child element with this local name, or the first child element when name is null. */
	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The element's child elements as properties, by local name; text between them is ignored. */
	private static SoapObject soapObject(Element e) {
		SoapObject object = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				object.addProperty(n.getLocalName(), value((Element) n));
			}
		}
		return object;
	}

	/**
	 * null for i:null/nil="true"; a SoapObject for an element with children; its text when it has
	 * text; "" when empty but typed as a string; otherwise an empty SoapObject ("anyType{}").
	 */
	private static Object value(Element e) {
		if ("true".equals(e.getAttributeNS(XSI, "null")) || "true".equals(e.getAttributeNS(XSI, "nil"))) {
			return null;
		}
		if (child(e, null) != null) {
			return soapObject(e);
		}
		String text = e.getTextContent();
		if (text.length() > 0) {
			// A String here, where ksoap2 makes a SoapPrimitive whose toString() gives this same
			// text.
			return text;
		}
		return e.getAttributeNS(XSI, "type").endsWith(":string") ? "" : soapObject(e);
	}
}
