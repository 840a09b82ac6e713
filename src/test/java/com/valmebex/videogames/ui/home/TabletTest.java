/*
 * Runs the large-screen layout, where the home activity also holds the news pane. After the grid
 * is filtered to one site and that site is tapped, fr_news's NewsFragment must list that site's
 * first sorted feed, and the grid must mark the tapped cell as checked.
 */
package com.valmebex.videogames.ui.home;

import static com.valmebex.videogames.TestSupport.feedUrl;
import static com.valmebex.videogames.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmebex.videogames.R;
import com.valmebex.videogames.model.Feed;
import com.valmebex.videogames.model.Site;
import com.valmebex.videogames.ui.news.list.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class TabletTest {

	@Test
	public void tapInFilteredGridLoadsThatSitesFirstFeedIntoNewsPane() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.news_gv);
		waitUntil(() -> grid.getAdapter() != null);
		// Each site gets a local feed that sorts first and names the site, so no real feed is read.
		String url = feedUrl();
		for (Site site : activity.getSites()) {
			// Spaces become underscores for the query, for example Rock_Paper_Shotgun, and the
			// server echoes this text as the item title.
			site.addFeed(new Feed("0 local", url + "?" + site.getName().replace(' ', '_')));
			site.sortFeeds();
		}
		((TextView) activity.findViewById(R.id.filter)).setText("po");
		// "po" is the start of only "Polygon"; no word of the other names starts with it.
		waitUntil(() -> grid.getCount() == 1);
		// Position 0 of the filtered grid is Polygon, while position 0 of the full list is
		// GameSpot, so the activity must resolve the tapped position through the filtered adapter.
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		ListView news = ((NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fr_news)).getListView();
		waitUntil(() -> news.getAdapter() != null);
		// The first item's title is the site name that the local feed echoes.
		assertEquals("Polygon", news.getAdapter().getItem(0).toString());
		assertEquals(0, grid.getCheckedItemPosition());
	}
}
