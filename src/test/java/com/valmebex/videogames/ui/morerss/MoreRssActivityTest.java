/*
 * Starts MoreRssActivity, checks its action bar title and subtitle against the resource text, then
 * checks that home/up finishes it.
 */
package com.valmebex.videogames.ui.morerss;

import static com.valmebex.videogames.TestSupport.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MoreRssActivityTest {

	@Test
	public void showsTitlesAndUpFinishes() {
		MoreRssActivity activity = Robolectric.buildActivity(MoreRssActivity.class).setup().get();
		ActionBar actionBar = activity.getSupportActionBar();
		assertEquals("VideoGames News", actionBar.getTitle());
		assertEquals("More RSS", actionBar.getSubtitle());

		// A bare RoboMenuItem with the home id goes through the same window callback as a real
		// selection.
		select(activity, new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}
}
