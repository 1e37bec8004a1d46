// Stand-in for Google's old AdMob SDK (com.google.ads), which no registry serves: a request for
// an ad.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	/** The stand-in serves the same blank banner either way. */
	public void setTesting(boolean testing) {
	}
}
