// Stand-in for the ads library's ad request and its builder (not served here).
package com.google.android.gms.ads;

public class AdRequest {
	/** The test-device id the app adds to each request. */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {
		/**
		 * Ignores the device, whereas the ads library records it.
		 */
		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
