// Stand-in for the SOAP client library (org.ksoap2), written for this project from the app's calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML element with child elements: the request of a call, or a node of a parsed reply.
 * Properties keep their order; each value is a String, a SoapObject or null.
 */
public class SoapObject {

	/** What getPropertySafely(name) gives for an absent property: its text is null. */
	private static final Object ABSENT = new Object() {
		@Override
		public String toString() {
			return null;
		}
	};

	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public String getPropertyName(int index) {
		return names.get(index);
	}

	/** Throws IndexOutOfBoundsException when there is no such property. */
	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property with this name; throws when there is none. */
	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(i);
	}

	/** Like getProperty(name), but an absent property gives an object whose toString() is null. */
	public Object getPropertySafely(String name) {
		return getPropertySafely(name, ABSENT);
	}

	/** Like getProperty(name), but an absent property gives defaultThing. */
	public Object getPropertySafely(String name, Object defaultThing) {
		int i = names.indexOf(name);
		return i < 0 ? defaultThing : values.get(i);
	}

	/** "anyType{name=value; ...}", so an empty element reads "anyType{}". */
	@Override
	public String toString() {
		// ksoap2 starts with the object's own name, but this stub always writes anyType.
		StringBuilder text = new StringBuilder("anyType{");
		for (int i = 0; i < values.size(); i++) {
			text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return text.append('}').toString();
	}
}
