/*
 * waitUntil lets background AsyncTask results arrive by draining the main looper between polls.
 * optionsMenu and select drive menus through the activity's panel callbacks, as a window would.
 * feedUrl serves generated RSS from the JDK's built-in HTTP server.
 */
package com.valmebex.videogames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/**
 * Helpers for the tests: waiting for AsyncTasks, ABS options menus and a local RSS server.
 */
public final class TestSupport {

	/**
	 * Runs the main looper until the condition holds, while AsyncTasks work on their threads.
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds, before the final assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Runs work posted to the main thread, such as onPostExecute.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Fills a real native menu through the activity's ABS options menu, as its window does.
	 */
	public static Menu optionsMenu(Activity activity) throws Exception {
		// MenuBuilder is an internal platform class, so it is built by reflection through its
		// Context constructor.
		Menu menu = (Menu) Class.forName("com.android.internal.view.menu.MenuBuilder").getConstructor(Context.class).newInstance(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	public static void select(Activity activity, MenuItem item) {
		// This is the path a window's menu selection takes, so ABS passes the item on to
		// onOptionsItemSelected.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	/**
	 * Starts an HTTP server on 127.0.0.1. Its url plus "?A,B" serves an RSS feed of the items A
	 * and B, in that order; other paths give 404.
	 */
	public static String feedUrl() throws IOException {
		// Port 0 lets the system pick a free port, and each call starts a new server.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed", exchange -> {
			StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel><title>Local</title>");
			// The query is split at commas, so "?First,Second" gives two items in that order.
			for (String title : exchange.getRequestURI().getQuery().split(",")) {
				// The description holds escaped markup, so parsing yields "<b>title</b> text".
				rss.append("<item><title>" + title + "</title><link>http://127.0.0.1/" + title + "</link>"
					+ "<pubDate>Mon, 14 Dec 2026</pubDate><description>&lt;b&gt;" + title + "&lt;/b&gt; text</description></item>");
			}
			byte[] body = rss.append("</channel></rss>").toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Only the feed path is returned: callers append the query, or swap the path to get a 404.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
	}
}
