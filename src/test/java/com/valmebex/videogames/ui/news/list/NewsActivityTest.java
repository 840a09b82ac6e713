/*
 * Tests the phone news screen against the local feed server. Items must be listed in feed order, a
 * tap must open DetailActivity with the item and the site extras, and a failed download must give
 * a toast and an empty list.
 */
package com.valmebex.videogames.ui.news.list;

import static com.valmebex.videogames.TestSupport.feedUrl;
import static com.valmebex.videogames.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valmebex.videogames.R;
import com.valmebex.videogames.model.RssItem;
import com.valmebex.videogames.ui.news.details.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	private NewsActivity mActivity;

	/**
	 * The empty SITE_TYPE becomes a null encoding in NewsFragment, so the parser reads UTF-8 from
	 * the feed's declaration.
	 */
	private ListView startNews(String rss) throws Exception {
		Intent intent = new Intent().putExtra("SITE_LOGO", R.drawable.logo_ign).putExtra("SITE_NAME", "IGN")
			.putExtra("SITE_RSS", rss).putExtra("SITE_TYPE", "");
		mActivity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		ListView list = ((NewsFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.fr_news)).getListView();
		// The adapter is set on success and on failure alike, so both tests can wait on it.
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void listsFeedItemsInOrderAndTapOpensDetail() throws Exception {
		ListView list = startNews(feedUrl() + "?First,Second");
		assertEquals(2, list.getCount());
		assertEquals("First", list.getItemAtPosition(0).toString());
		assertEquals("IGN", mActivity.getSupportActionBar().getSubtitle());

		// A null view is allowed; position 1 makes onListItemClick pick the second item.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		RssItem item = (RssItem) detail.getSerializableExtra("RSS_ITEM");
		assertEquals("Second", item.getTitle());
		// The server builds each link from the item's title.
		assertEquals("http://127.0.0.1/Second", item.getLink());
		assertEquals("IGN", detail.getStringExtra("SITE_NAME"));
		assertEquals(R.drawable.logo_ign, detail.getIntExtra("SITE_LOGO", 0));
	}

	@Test
	public void failedDownloadTellsUserAndListsNothing() throws Exception {
		// /missing has no handler, so the server answers 404, the task gets null, and the list
		// ends up empty.
		ListView list = startNews(feedUrl().replace("/feed", "/missing"));
		assertEquals(0, list.getCount());
		assertEquals("Could not load the news", ShadowToast.getTextOfLatestToast());
	}
}
