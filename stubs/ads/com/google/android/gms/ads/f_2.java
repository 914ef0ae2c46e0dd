// Stand-in for the ads library's ad request builder (not served here).
package com.google.android.gms.ads;

public class f_2 {
	/** Adds a test device. */
	public f_2 b(String device) {
		return this;
	}

	/** Builds the request. */
	public d_2 a() {
		return new d_2();
	}
}
