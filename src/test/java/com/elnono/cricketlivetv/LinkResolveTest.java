/*
 * Each test loads the sample feed into the video list, clicks one section and takes the first
 * server row. It then runs the resolver activity that row starts. resolverFor and played wrap
 * those hops, and request finds what the server recorded so the headers can be checked.
 */
package com.elnono.cricketlivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elnono.cricketlivetv.stubs.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A web-page ("httphost://") and an "mmsc" section of the sample feed, picked from the video list
 * and resolved through RtmpServerAdActivity and LinkFromWebPage / LinkFromRtmpServer.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkResolveTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		// Also clears any status forced by an earlier test, since the server instance is shared.
		server = AppTestSupport.server();
	}

	/** Picks the section from the video list, then the first row of the server screen. */
	private Intent resolverFor(int position) {
		Intent intent = new Intent(SutlejCricketApp.getAppContext(), SutlejVideoListActivity.class)
				.putExtra("CRICKETDATAURL", server.base() + "/tv/cricket.json");
		SutlejVideoListActivity videos = Robolectric
				.buildActivity(SutlejVideoListActivity.class, intent).setup().get();
		ListView list = (ListView) videos.findViewById(R.id.list_view);
		// The positions used below assume the feed yields exactly six sections.
		AppTestSupport.waitUntil("the feed's sections", () -> list.getAdapter().getCount() == 6);
		// No row view is passed; the position doubles as the id.
		list.performItemClick(null, position, position);

		Intent servers = shadowOf(videos).getNextStartedActivity();
		RtmpServerAdActivity chooser = Robolectric
				.buildActivity(RtmpServerAdActivity.class, servers).setup().get();
		ListView rows = (ListView) chooser.findViewById(R.id.live_tv_links_list);
		// Both sections used here must offer three server rows, so a change to the sample feed
		// shows up here first.
		assertEquals(3, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		return shadowOf(chooser).getNextStartedActivity();
	}

	private Intent played(Activity resolver) {
		AppTestSupport.waitUntil("the stream to be handed on",
				() -> shadowOf(resolver).peekNextStartedActivity() != null);
		Intent play = shadowOf(resolver).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
		return play;
	}

	private ContentServer.Request request(String path) {
		for (ContentServer.Request r : server.requests()) {
			// Returns the earliest recorded request whose uri contains the path as a substring.
			if (r.uri.contains(path)) {
				return r;
			}
		}
		throw new AssertionError("no request for " + path);
	}

	@Test
	public void webPageLinkPlaysTheStreamAtItsIndex() {
		Intent page = resolverFor(2);
		assertEquals(LinkFromWebPage.class.getName(), page.getComponent().getClassName());
		LinkFromWebPage resolver = Robolectric.buildActivity(LinkFromWebPage.class, page).setup().get();

		// Section 2 is the web-page link. The resolver must hand the player a stream on the same
		// server.
		assertEquals(server.base() + "/live/ten_hd.m3u8", played(resolver).getStringExtra("data_url"));
		ContentServer.Request fetch = request("/links/tencricket.html");
		// The Referer is the page's directory, not the page itself.
		assertEquals(server.base() + "/links/", fetch.headers.getFirst("Referer"));
		assertEquals("Mozilla/5.0 (Linux; Android 10) CricketTV", fetch.headers.getFirst("User-Agent"));
	}

	@Test
	public void mmscLinkGoesThroughItsScriptAndChannelPages() {
		Intent rtmp = resolverFor(3);
		assertEquals(LinkFromRtmpServer.class.getName(), rtmp.getComponent().getClassName());
		LinkFromRtmpServer resolver = Robolectric.buildActivity(LinkFromRtmpServer.class, rtmp)
				.setup().get();

		// Section 3 is the mmsc link, whose final stream sits on another host.
		assertEquals("http://tv.example.com/hls/willow.m3u8?pk=5f2c9e71",
				played(resolver).getStringExtra("data_url"));
		assertEquals("http://tv.example.com/", request("/links/willow.js").headers.getFirst("Referer"));
		// Only checks that the channel list was fetched with this query; request throws if it was
		// not.
		request("/links/channels.json?t=1719000000");

		// The same script with double quotes only.
		server.serveInstead("willow.js", "links/willow-double.js");
		try {
			resolver = Robolectric.buildActivity(LinkFromRtmpServer.class, rtmp).setup().get();
			assertEquals("http://tv.example.com/hls/willow.m3u8?pk=5f2c9e71",
					played(resolver).getStringExtra("data_url"));
		} finally {
			// Restored in finally, so a failure here cannot alter later tests that share the
			// server.
			server.serveInstead("willow.js", null);
		}
	}

	@Test
	public void failedPageFetchToastsAndCloses() {
		Intent page = resolverFor(2);
		// Forced only after the chooser steps, so only the resolver's page fetch fails.
		server.setForcedStatus(404);
		LinkFromWebPage resolver = Robolectric.buildActivity(LinkFromWebPage.class, page).setup().get();
		AppTestSupport.waitUntil("the page to close", resolver::isFinishing);
		assertEquals("Not able to play video. Please try other link", ShadowToast.getTextOfLatestToast());
		// No player is started when the fetch fails.
		assertTrue(shadowOf(resolver).peekNextStartedActivity() == null);
	}
}
