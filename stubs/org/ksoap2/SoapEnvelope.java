// Stand-in for the ksoap2 library written for this project: the SOAP 1.1 envelope base with the
// constants and body fields the app and HttpTransportSE use.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** The parsed first element of the answer's Body. */
	public Object bodyIn;

	/** The request object written into the Body. */
	public Object bodyOut;

	/**
	 * The version is ignored; ksoap2 keeps it and picks namespaces from it.
	 */
	public SoapEnvelope(int version) {
	}
}
