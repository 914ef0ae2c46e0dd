// Stand-in for the ads library's banner view (not served here). It never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignores the size, whereas the library's AdView stores it.
	 */
	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String unitId) {
	}

	/** Loads an ad: the stand-in serves none. */
	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
