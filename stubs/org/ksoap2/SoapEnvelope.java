// Stand-in for the SOAP client library (org.ksoap2), written for this project from the app's calls.
package org.ksoap2;

/**
 * Holds the request (bodyOut) and the parsed reply (bodyIn) of one SOAP call.
 */
public class SoapEnvelope {

	/** SOAP 1.1, the only version the app uses. */
	public static final int VER11 = 110;

	/** The first element inside the reply's soap:Body: a SoapObject, or a SoapFault. */
	public Object bodyIn;
	/** The request, a SoapObject named after the method. */
	public Object bodyOut;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
