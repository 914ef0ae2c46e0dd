// Stand-in for the ads library's listener (not served here).
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
