// Stand-in for the SOAP client library (org.ksoap2), written for this project from the app's calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault reply. HttpTransportSE puts it in bodyIn and getResponse() throws it.
 */
public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		// The message joins code and text; ksoap2's getMessage returns faultstring only.
		super(faultcode + ": " + faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
