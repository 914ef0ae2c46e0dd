// Stand-in for the ads library's banner size (not served here).
package com.google.android.gms.ads;

public class g {
	public static final g g = new g();
}
