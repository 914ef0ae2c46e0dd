/*
 * Static helpers shared by tests. server() keeps one content server per JVM and resets it on each
 * call. homeIntent drives the config loader to its hand-off. waitUntil pumps the main looper.
 * texts gathers the shown text for printing or asserting.
 */
package com.elnono.cricketlivetv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.stubs.ContentServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the Robolectric tests and the start: the stand-in content server as every host's
 * proxy, and a wait that runs the main looper while Volley answers on its own threads.
 */
public final class AppTestSupport {

	/**
	 * Created once and reused by every test in the same JVM. Access goes through the synchronized
	 * server().
	 */
	private static ContentServer server;

	private AppTestSupport() {
	}

	public static synchronized ContentServer server() throws Exception {
		if (server == null) {
			server = ContentServer.start();
		}
		// Re-applied on every call, along with the status reset below. A status forced by an
		// earlier test, such as LinkResolveTest's 404, therefore does not carry into the next one.
		server.useAsProxy();
		server.setForcedStatus(0);
		return server;
	}

	/**
	 * Starts the launcher activity and returns the home screen's intent once the config is in. Like
	 * an app start, it begins with a new Volley queue: the shared one may hold a request whose
	 * answer an earlier test never delivered (its main looper is reset), and Volley holds back
	 * repeats of such a request.
	 */
	public static Intent homeIntent() {
		try {
			// Reads the private static field by reflection. If the field is renamed, this fails
			// with an AssertionError instead of skipping the reset.
			Field queue = HttpClient2.class.getDeclaredField("queue");
			queue.setAccessible(true);
			if (queue.get(null) != null) {
				((RequestQueue) queue.get(null)).stop();
				queue.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		final SutlejConfigLoaderActivity loader = Robolectric
				.buildActivity(SutlejConfigLoaderActivity.class).setup().get();
		waitUntil("the home screen to be started",
				() -> shadowOf(loader).peekNextStartedActivity() != null);
		// The wait only peeks, which leaves the intent in place; this call takes it.
		return shadowOf(loader).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is wall-clock time, so time spent idling the looper counts toward the ten
		// seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first delivers any answers already posted before the condition is checked.
			// The 20 ms sleep lets the background threads post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of the visible TextViews under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view is skipped together with all its children, even visible ones.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Empty texts are dropped, so the list holds only text a user would read.
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
