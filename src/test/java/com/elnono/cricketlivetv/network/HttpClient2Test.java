/*
 * Checks that HttpClient2.request hands a throwing parser's failure to the error listener as a
 * ParseError. Both listeners add to one thread-safe list that is filled from the request's thread.
 * The test waits until something arrives and expects the first answer to be the error.
 */
package com.elnono.cricketlivetv.network;

import static org.junit.Assert.assertTrue;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.elnono.cricketlivetv.AppTestSupport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {

	@Test
	public void handsAParseFailureToTheErrorListener() throws Exception {
		final List<Object> answers = new CopyOnWriteArrayList<Object>();
		// The sample config has no "update", so this parser throws.
		ApiResponse parser = body -> new JSONObject(body).getJSONObject("update") == null;
		HttpClient2.request(AppTestSupport.server().base() + "/com.elnono.cricketlivetv.txt",
				parser, (Response.Listener) answers::add, answers::add);
		AppTestSupport.waitUntil("an answer", () -> !answers.isEmpty());
		assertTrue(answers.get(0) instanceof ParseError);
	}
}
