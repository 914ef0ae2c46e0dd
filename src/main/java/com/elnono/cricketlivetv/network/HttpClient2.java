package com.elnono.cricketlivetv.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Fetches a URL with Volley and has the given parser read the body. The parser itself goes to
 * the listener; a network, status or parse failure goes to the error listener. A DataCallback
 * whose request the server answers with a status (see ConfigResponse) gets the parser, with the
 * server's time, through onConfigLoaded instead. All run on the main thread.
 */
public class HttpClient2 {

	private static RequestQueue queue;

	public static synchronized RequestQueue getQueue() {
		if (queue == null) {
			queue = Volley.newRequestQueue(SutlejCricketApp.getAppContext());
		}
		return queue;
	}

	public static void request(String url, ApiResponse parser,
			Response.Listener listener, Response.ErrorListener errorListener) {
		request(url, parser, listener, errorListener, null);
	}

	public static void request(String url, final ApiResponse parser,
			final Response.Listener listener, Response.ErrorListener errorListener,
			final Map<String, String> headers) {
		Request<ApiResponse> request = new Request<ApiResponse>(Request.Method.GET, url, errorListener) {
			private boolean statusAnswer;

			@Override
			public Map<String, String> getHeaders() {
				return headers == null ? Collections.<String, String>emptyMap() : headers;
			}

			@Override
			protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
				try {
					String body = new String(response.data,
							HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					statusAnswer = listener instanceof DataCallback && parser instanceof ConfigResponse
							&& ((ConfigResponse) parser).readStatus(body);
					if (!statusAnswer) {
						parser.parse(body);
					}
					return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(ApiResponse response) {
				if (statusAnswer) {
					((DataCallback) listener).onConfigLoaded((ConfigResponse) response);
				} else {
					listener.onResponse(response);
				}
			}
		};
		// Each address carries its own time, so answers are not kept in Volley's cache.
		request.setShouldCache(false);
		getQueue().add(request);
	}
}
