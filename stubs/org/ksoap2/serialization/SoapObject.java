// Stand-in for the ksoap2 library written for this project: a named SOAP element with ordered,
// named properties (String leaves, Vector arrays or nested SoapObjects).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	String namespace;
	String name;
	List<String> names = new ArrayList<String>();
	List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0)
			throw new RuntimeException("illegal property: " + name);
		return values.get(i);
	}

	public int getPropertyCount() {
		return values.size();
	}
}
