// Stand-in for the ads library's banner view (not served here). It never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class h extends View {
	public h(Context context) {
		super(context);
	}

	public void setAdSize(g size) {
	}

	public void setAdUnitId(String unitId) {
	}

	/** Loads an ad: the stand-in serves none. */
	public void a(d_2 request) {
	}

	/** Resume. */
	public void a() {
	}

	/** Pause. */
	public void b() {
	}

	/** Destroy. */
	public void c() {
	}
}
