// Stand-in for the ads library's ad request (not served here).
package com.google.android.gms.ads;

public class d_2 {
	/** The test-device id the app adds to each request. */
	public static final String a = "emulator";
}
