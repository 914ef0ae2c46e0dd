// Stand-in for the ads library's banner size (not served here).
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Carries no size, whereas the library's BANNER is 320x50.
	 */
	public static final AdSize BANNER = new AdSize();
}
