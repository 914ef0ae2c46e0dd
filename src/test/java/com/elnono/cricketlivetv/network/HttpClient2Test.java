package com.elnono.cricketlivetv.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.elnono.cricketlivetv.AppTestSupport;
import com.elnono.cricketlivetv.stubs.ContentServer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {

	/** Reads the config's update version; a config without one is a parse failure. */
	static class UpdateVersionParser implements ApiResponse {
		int version;

		@Override
		public boolean parse(String body) throws JSONException {
			version = new JSONObject(body).getJSONObject("update").getInt("version");
			return false;
		}
	}

	private final List<Object> answers = new CopyOnWriteArrayList<Object>();

	private Object fetch(String url, ApiResponse parser) {
		HttpClient2.request(url, parser, (Response.Listener) response -> {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			answers.add(response);
		}, error -> answers.add(error), Collections.singletonMap("X-Test", "yes"));
		AppTestSupport.waitUntil("an answer", () -> !answers.isEmpty());
		return answers.remove(0);
	}

	@Test
	public void handsTheParserItselfToTheListenerOnTheMainThread() throws Exception {
		ContentServer server = AppTestSupport.server();
		UpdateVersionParser parser = new UpdateVersionParser();
		assertSame(parser, fetch(server.base() + "/config-update/com.elnono.cricketlivetv.txt",
				parser));
		assertEquals(2, parser.version);
		List<ContentServer.Request> requests = server.requests();
		assertEquals("yes", requests.get(requests.size() - 1).headers.getFirst("X-Test"));
	}

	@Test
	public void handsParseFailuresAndHttpErrorsToTheErrorListener() throws Exception {
		ContentServer server = AppTestSupport.server();
		Object answer = fetch(server.base() + "/com.elnono.cricketlivetv.txt",
				new UpdateVersionParser());
		assertTrue(answer instanceof ParseError);

		server.setForcedStatus(503);
		answer = fetch(server.base() + "/config-update/com.elnono.cricketlivetv.txt",
				new UpdateVersionParser());
		assertTrue(answer instanceof ServerError);
		assertEquals(503, ((ServerError) answer).networkResponse.statusCode);
		server.setForcedStatus(0);
	}
}
