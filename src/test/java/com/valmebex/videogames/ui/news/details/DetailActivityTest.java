/*
 * Tests DetailActivity opened with a fixed RssItem whose title holds angle brackets and whose
 * description holds HTML. It checks what the detail fragment shows, the subtitle, the share text,
 * the go-web and up items, and that an interstitial appears only on the sixth open.
 */
package com.valmebex.videogames.ui.news.details;

import static com.valmebex.videogames.TestSupport.optionsMenu;
import static com.valmebex.videogames.TestSupport.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.widget.SharedIntent;
import com.valmebex.videogames.R;
import com.valmebex.videogames.model.RssItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	/**
	 * Each call builds a new activity; the idle afterwards runs posted work, such as the stub
	 * interstitial's receive callback.
	 */
	private DetailActivity open() {
		RssItem item = new RssItem();
		// The angle brackets check that the title is escaped, so it shows literally.
		item.setTitle("Big <news>");
		item.setLink("http://127.0.0.1/news");
		item.setDate("Mon, 14 Dec 2026");
		item.setDescription("<p>Some <b>bold</b> text</p>");
		Intent intent = new Intent().putExtra("RSS_ITEM", item).putExtra("SITE_NAME", "IGN").putExtra("SITE_LOGO", R.drawable.logo_ign);
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsItemAndSharesTitleAndLink() throws Exception {
		DetailActivity activity = open();
		// getView gives a container around the TextView built by onCreateView, so the text is its
		// first child.
		ViewGroup detail = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fr_detail).getView();
		String shown = ((TextView) detail.getChildAt(0)).getText().toString();
		assertTrue(shown, shown.startsWith("Big <news>"));
		assertTrue(shown, shown.contains("Mon, 14 Dec 2026"));
		// Html.fromHtml drops the <p> and <b> tags, leaving "Some bold text".
		assertTrue(shown, shown.contains("Some bold text"));
		// The subtitle wraps the site name as "\"IGN\" RSS".
		assertEquals("\"IGN\" RSS", activity.getSupportActionBar().getSubtitle());

		// Only creating the menu is needed here: that is when the share intent of title, newline
		// and link is set.
		optionsMenu(activity);
		assertEquals("Big <news>\nhttp://127.0.0.1/news", SharedIntent.of(activity).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void goWebViewsLinkAndUpFinishes() throws Exception {
		DetailActivity activity = open();
		Menu menu = optionsMenu(activity);
		select(activity, menu.findItem(R.id.go_web));
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// go_web opens ACTION_VIEW on the item's link.
		assertEquals(Uri.parse("http://127.0.0.1/news"), web.getData());

		select(activity, new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sixthReadShowsInterstitialAndFirstFiveDoNot() {
		// Each open is a new activity, so the count that decides the interstitial outlives the
		// single instances within this test.
		for (int read = 1; read <= 5; read++) {
			assertFalse(open().isShowingIntersitial());
		}
		assertTrue(open().isShowingIntersitial());
	}
}
