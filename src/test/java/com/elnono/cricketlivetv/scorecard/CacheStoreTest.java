/*
 * Checks CacheStore.parse on small configs. It covers which tabs the "inv" values keep, the ssl
 * and stl lists and the scorecard URL read through static getters, and the user's saved tabs from
 * prefs. It also covers the update info that BaseActivity reads back, the installed-app check, and
 * the failure on a config without tabs. The static lists are reset first because they outlive any
 * one CacheStore instance.
 */
package com.elnono.cricketlivetv.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.elnono.cricketlivetv.BaseActivity;
import com.elnono.cricketlivetv.SutlejCricketApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

	private static List<String> names(ArrayList items) {
		List<String> out = new ArrayList<String>();
		for (Object item : items) {
			out.add(((CricketItem) item).getName());
		}
		return out;
	}

	@Test
	public void dropsHiddenEntriesCachesTheirListsAndReadsTheSavedTabs() throws Exception {
		CacheStore.setSslList(null);
		CacheStore.setStlList(null);
		// The saved tabs: RECENT with inv -1 and GONE with inv 0. Only RECENT comes back from
		// getActiveTabs.
		SutlejCricketApp.getPrefs().edit().putString("T20WCCricketApp.USER_CHANGED_TABS",
				"[{\"n\":\"RECENT\",\"u\":\"http://x/recent\",\"i\":1,\"inv\":-1},"
						+ "{\"n\":\"GONE\",\"u\":\"http://x/gone\",\"i\":1,\"inv\":0}]").commit();
		CacheStore store = new CacheStore();
		store.parse("{\"tabs\":["
				+ "{\"n\":\"LIVE\",\"u\":\"http://x/live\",\"i\":1},"
				+ "{\"n\":\"HIDDEN\",\"u\":\"http://x/h\",\"i\":1,\"inv\":1},"
				+ "{\"n\":\"TV\",\"u\":\"http://x/tv\",\"i\":5,\"pnrurl\":\"http://x/pnr\"},"
				+ "{\"n\":\"LISTS\",\"i\":31,\"inv\":1,\"ssl\":[\"http://x/ssl\"]}],"
				+ "\"addableTabs\":["
				+ "{\"n\":\"TEAM\",\"u\":\"http://x/team?id=\",\"i\":11},"
				+ "{\"n\":\"OFF\",\"u\":\"http://x/off\",\"i\":1,\"inv\":2},"
				+ "{\"n\":\"MORE\",\"i\":30,\"inv\":1,\"stl\":[\"http://x/stl\"]}],"
				+ "\"scorecardUrl\":\"http://x/scorecard/\"}");

		// LIVE (no inv) and TV stay. HIDDEN and LISTS, both inv 1, are dropped, yet LISTS still
		// sets the ssl list.
		assertEquals(List.of("LIVE", "TV"), names(store.getDefaultTabs()));
		// The "pnrurl" swap for type 5.
		assertEquals("http://x/pnr", ((CricketItem) store.getDefaultTabs().get(1)).getUrl());
		// TEAM stays, while OFF (inv 2) and MORE (inv 1) are dropped. MORE's stl list is still
		// kept.
		assertEquals(List.of("TEAM"), names(store.getAddableTabs()));
		assertEquals(List.of("RECENT"), names(store.getActiveTabs()));
		// The lists come back as JSON text, with every / written as \/.
		assertEquals("[\"http:\\/\\/x\\/ssl\"]", CacheStore.getSslList());
		assertEquals("[\"http:\\/\\/x\\/stl\"]", CacheStore.getStlList());
		assertEquals("http://x/scorecard/", CacheStore.getScorecardUrl());
	}

	@Test
	public void writesTheUpdateInfoAndClearsItWhenAbsent() throws Exception {
		new CacheStore().parse("{\"tabs\":[],\"update\":{\"version\":7,\"title\":\"New\","
				+ "\"desc\":\"Get it\",\"url\":\"http://x/app\",\"ignore\":true}}");
		Banner info = BaseActivity.getCachedUpdateInfo(SutlejCricketApp.getAppContext());
		assertEquals(7, info.getVersionCode());
		assertEquals("New", info.getTitle());
		assertEquals("Get it", info.getDescription());
		assertEquals("http://x/app", info.getUrl());
		assertEquals(true, info.isIgnored());

		// Without an update block, parse returns false here and the stored update info is gone.
		assertFalse(new CacheStore().parse("{\"tabs\":[]}"));
		assertNull(BaseActivity.getCachedUpdateInfo(SutlejCricketApp.getAppContext()));
	}

	@Test
	public void appInstalledWhenAnyListedAppIsInstalled() throws Exception {
		CacheStore store = new CacheStore();
		store.parse("{\"tabs\":[],\"apps\":\"com.example.a,com.example.b\"}");
		// Neither listed package is installed yet.
		assertFalse(store.isAppInstalled());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.b";
		// One installed package out of the listed two is enough for isAppInstalled to turn true
		// after the next parse.
		shadowOf(SutlejCricketApp.getAppContext().getPackageManager()).installPackage(info);
		store.parse("{\"tabs\":[],\"apps\":\"com.example.a,com.example.b\"}");
		assertTrue(store.isAppInstalled());
	}

	@Test
	public void aConfigWithoutTabsIsAParseFailure() {
		try {
			// A missing tabs array throws JSONException rather than giving an empty tab list.
			new CacheStore().parse("{\"addableTabs\":[]}");
			fail();
		} catch (JSONException expected) {
		}
	}
}
