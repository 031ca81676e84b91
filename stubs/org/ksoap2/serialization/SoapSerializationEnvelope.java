// Stand-in for the ksoap2 library written for this project: writes the output SoapObject as a
// SOAP 1.1 request and parses an answer into bodyIn (arrays become Vectors, leaves Strings).
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Kept for the callers; it changes nothing on the wire. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request document, UTF-8 encoded (used by HttpTransportSE). */
	public byte[] createRequest() throws IOException {
		SoapObject o = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\" xmlns:SOAP-ENC=\"" + ENC
				+ "\" xmlns:xsi=\"" + XSI + "\" xmlns:xsd=\"" + XSD + "\"><SOAP-ENV:Body>");
		sb.append("<ns1:" + o.name + " xmlns:ns1=\"" + escape(o.namespace) + "\">");
		for (int i = 0; i < o.values.size(); i++) {
			String n = o.names.get(i);
			Object v = o.values.get(i);
			if (v == null)
				sb.append("<" + n + " xsi:nil=\"true\"/>");
			else
				sb.append("<" + n + " xsi:type=\"xsd:" + (v instanceof Integer ? "int" : "string") + "\">"
						+ escape(v.toString()) + "</" + n + ">");
		}
		sb.append("</ns1:" + o.name + "></SOAP-ENV:Body></SOAP-ENV:Envelope>");
		return sb.toString().getBytes("UTF-8");
	}

	/** Parses an answer document into bodyIn; a SOAP Fault is thrown as an IOException. */
	public void parseResponse(byte[] xml) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("bad SOAP answer: " + e, e);
		}
		Element body = firstChild(root, "Body");
		Element first = body == null ? null : firstChild(body, null);
		if (first == null)
			throw new IOException("no SOAP Body in answer");
		// Any first Body element, a Fault too, becomes bodyIn; ksoap2's envelope throws SoapFault
		// for a Fault.
		bodyIn = object(first);
	}

	private static SoapObject object(Element e) {
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				o.addProperty(c.getLocalName(), value((Element) c));
		return o;
	}

	private static Object value(Element e) {
		String type = e.hasAttributeNS(XSI, "type") ? e.getAttributeNS(XSI, "type") : "";
		if (e.hasAttributeNS(ENC, "arrayType") || type.endsWith("Array")) {
			Vector<Object> v = new Vector<Object>();
			for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
				if (c instanceof Element)
					v.add(value((Element) c));
			return v;
		}
		if (firstChild(e, null) != null)
			return object(e);
		// Plain text whatever the xsi:type; ksoap2 turns xsd:int leaves into Integer and untyped
		// ones into SoapPrimitive.
		return e.getTextContent();
	}

	/** The first child element, with the given local name when name is not null. */
	private static Element firstChild(Element e, String name) {
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element && (name == null || name.equals(c.getLocalName())))
				return (Element) c;
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
