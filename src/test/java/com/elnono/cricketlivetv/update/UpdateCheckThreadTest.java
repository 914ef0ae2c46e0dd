/*
 * Runs UpdateCheckThread on the test thread via run(), with a LiveFeedParser on the sample TV
 * feed. Each listener call is recorded as text: "cache n" or "fetched n" with the parsed item
 * count, or "code n" on failure. A run reports the cached feed first, if there is one, then
 * decides from the version file. The tests pin the codes: 5 for an unchanged version, 1 for a
 * failed version check, 3 for a body that does not parse, 4 for a missing file.
 */
package com.elnono.cricketlivetv.update;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.elnono.cricketlivetv.AppTestSupport;
import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.scorecard.LiveFeedParser;
import com.elnono.cricketlivetv.stubs.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed check on the CRICKET TV tab's sample feed: cache first, then the version file decides
 * whether the feed is fetched again; failures are reported by code.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckThreadTest {

	/**
	 * The stored version is written and read through UpdatePrefs under this key.
	 */
	private static final String KEY = "CRICKET TV";

	private ContentServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.server();
		context = SutlejCricketApp.getAppContext();
	}

	/** Runs one check on this thread and lists what the listener was told. */
	private List<String> check(String data) {
		final List<String> events = new ArrayList<String>();
		new UpdateCheckThread(context, new RequestParams(KEY, server.base() + data,
				server.base() + "/tv/live_version.txt"), new LiveFeedParser(null, context),
				new FetchListener() {
					public void onFetched(UpdateSource source, boolean justCache) {
						events.add((justCache ? "cache " : "fetched ")
								+ ((LiveFeedParser) source).getItems().size());
					}

					public void onFailed(UpdateResponse response, int code, UpdateSource source) {
						events.add("code " + code);
					}
				}).run();
		return events;
	}

	@Test
	public void cachedFeedWithAnUnchangedVersionIsNotFetchedAgain() {
		// The first run has no cache, so only the fetch is reported. The version file's value, 12,
		// is then stored.
		assertEquals(Arrays.asList("fetched 3"), check("/tv/live.json"));
		assertEquals("12", UpdatePrefs.getPref(context, KEY));
		assertEquals(Arrays.asList("cache 3", "code 5"), check("/tv/live.json"));
	}

	@Test
	public void changedVersionFetchesTheFeedAndStoresTheVersion() {
		check("/tv/live.json");
		// An older stored version makes the next run see a change: the cache is reported, then the
		// feed is fetched and 12 is stored again.
		UpdatePrefs.putPref(context, KEY, "11");
		assertEquals(Arrays.asList("cache 3", "fetched 3"), check("/tv/live.json"));
		assertEquals("12", UpdatePrefs.getPref(context, KEY));
	}

	@Test
	public void failedVersionCheckWithNoFallbackGivesCode1() {
		check("/tv/live.json");
		server.setForcedStatus(500);
		assertEquals(Arrays.asList("cache 3", "code 1"), check("/tv/live.json"));
	}

	@Test
	public void badOrMissingBodyIsReportedAndNothingIsStored() {
		// The version file served as the feed does not parse into items.
		assertEquals(Arrays.asList("code 3"), check("/tv/live_version.txt"));
		assertEquals(Arrays.asList("code 4"), check("/tv/missing.json"));
		assertEquals(null, UpdatePrefs.getPref(context, KEY));
	}
}
