// Stand-in for the app's content server (config, match lists, scorecards, feeds, standings and
// link pages), which can't be had here. It serves the files under stubs/data on this machine.
package com.elnono.cricketlivetv.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A local HTTP server that answers each request with the data file at its path under the data
 * folder, or else with the file named by the path's last segment. The token {{base}} in a served
 * file becomes this server's own address. Pointing the JVM's http.proxyHost/http.proxyPort at it
 * makes it answer requests for any host.
 */
public class ContentServer {

	/** One request as it arrived: method, full URI, headers and body. */
	public static class Request {
		public final String method;
		public final String uri;
		public final com.sun.net.httpserver.Headers headers;
		public final String body;

		Request(String method, String uri, com.sun.net.httpserver.Headers headers, String body) {
			this.method = method;
			this.uri = uri;
			this.headers = headers;
			this.body = body;
		}
	}

	private final HttpServer server;
	private final Path dataDir;
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private volatile int forcedStatus;
	private final Map<String, String> overrides = new ConcurrentHashMap<String, String>();

	public ContentServer(Path dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Serves stubs/data from the project folder, wherever the JVM runs from within it. */
	public static ContentServer start() throws IOException {
		Path dir = Paths.get("stubs/data").toAbsolutePath();
		return new ContentServer(dir);
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Routes every plain-http request of this JVM, for any host, to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Answers every request with this status until it is set back to 0. */
	public void setForcedStatus(int status) {
		forcedStatus = status;
	}

	/**
	 * Answers requests whose last path segment is name with the data file at path (relative to
	 * the data folder) instead; a null path drops the override.
	 */
	public void serveInstead(String name, String path) {
		if (path == null) {
			overrides.remove(name);
		} else {
			overrides.put(name, path);
		}
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		requests.add(new Request(exchange.getRequestMethod(),
				exchange.getRequestURI().toString(), exchange.getRequestHeaders(), body));
		byte[] answer = null;
		int status = forcedStatus;
		if (status == 0) {
			Path file = find(exchange.getRequestURI().getPath());
			if (file != null) {
				answer = new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
						.replace("{{base}}", base()).getBytes(StandardCharsets.UTF_8);
				status = 200;
			} else {
				status = 404;
			}
		}
		if (answer == null) {
			answer = ("status " + status).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.getResponseHeaders().set("Cache-Control", "no-cache");
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private Path find(String path) {
		if (path == null) {
			return null;
		}
		String relative = path.startsWith("/") ? path.substring(1) : path;
		if (!relative.isEmpty()) {
			String override = overrides.get(Paths.get(relative).getFileName().toString());
			if (override != null) {
				return dataDir.resolve(override);
			}
			Path exact = dataDir.resolve(relative).normalize();
			if (exact.startsWith(dataDir) && Files.isRegularFile(exact)) {
				return exact;
			}
			Path named = dataDir.resolve(Paths.get(relative).getFileName().toString());
			if (Files.isRegularFile(named)) {
				return named;
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
