/*
 * Robolectric tests of the home screen. Each starts MainActivity and waits for the site grid to
 * get its adapter, then checks the sorted sites, name filtering, tapping with and without a
 * network, the options menu, and keeping the loaded sites across recreation. The expected values
 * come from the bundled site data and string resources: five sites, GameSpot's feed url and
 * encoding, the toast text and the mail subjects.
 */
package com.valmebex.videogames.ui.home;

import static com.valmebex.videogames.TestSupport.optionsMenu;
import static com.valmebex.videogames.TestSupport.select;
import static com.valmebex.videogames.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SharedIntent;
import com.google.ads.AdView;
import com.valmebex.videogames.R;
import com.valmebex.videogames.adapters.Sites2Adapter;
import com.valmebex.videogames.ui.news.list.NewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> mController;
	private MainActivity mActivity;
	private GridView mGrid;

	@Before
	public void startHome() throws Exception {
		// setup runs the activity through create, start and resume, but the grid's adapter arrives
		// later, hence the wait.
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		mGrid = (GridView) mActivity.findViewById(R.id.news_gv);
		waitUntil(() -> mGrid.getAdapter() != null);
	}

	/**
	 * Reads the names through the adapter up to the grid's current count, so after filtering it
	 * returns only the matching sites.
	 */
	private List<String> shownNames(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((Sites2Adapter) grid.getAdapter()).getItem(i).getName());
		}
		return names;
	}

	private void tap(int position) {
		// The cell must be laid out, because its child view is passed along with the position,
		// which also serves as the id.
		mGrid.performItemClick(mGrid.getChildAt(position), position, position);
	}

	@Test
	public void startLoadsSitesInNameOrderIntoGrid() {
		assertEquals(Arrays.asList("GameSpot", "IGN", "Kotaku", "Polygon", "Rock Paper Shotgun"), shownNames(mGrid));
		assertEquals("GameSpot", ((TextView) mGrid.getChildAt(0)).getText().toString());
		// getLatestDialog is non-null only if a dialog was shown, so this checks that a dialog
		// appeared during loading and has since closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The layout inflates the AdView stub for adView.
		assertEquals(AdView.class, mActivity.findViewById(R.id.adView).getClass());
	}

	@Test
	public void typingFiltersGridAndClearingRestoresIt() throws Exception {
		TextView filter = (TextView) mActivity.findViewById(R.id.filter);
		// The inherited ArrayAdapter filter matches, ignoring case, names that start with "ro" or
		// that have a word starting with it; only "Rock Paper Shotgun" does. Filtering is
		// asynchronous, hence the wait.
		filter.setText("ro");
		waitUntil(() -> mGrid.getCount() == 1);
		assertEquals(Arrays.asList("Rock Paper Shotgun"), shownNames(mGrid));
		filter.setText("");
		// An empty filter brings back all five sites.
		waitUntil(() -> mGrid.getCount() == 5);
	}

	@Test
	public void tapWithoutConnectionToastsAndOpensNothing() {
		// Null network info makes UtilsConnection.hasConnection return false.
		shadowOf(mActivity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tap(0);
		assertEquals("No connection, try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}

	@Test
	public void tapZoomsLogoThenOpensNewsOfSitesFirstSortedFeed() {
		// The tap shows expanded_image at once, but the news screen opens only after time passes;
		// idling a second lets the zoom run out.
		tap(0);
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.expanded_image).getVisibility());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent news = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("GameSpot", news.getStringExtra("SITE_NAME"));
		// SITE_RSS is the site's first feed in sorted order, and SITE_TYPE below is its encoding.
		assertEquals("https://www.gamespot.com/feeds/news/", news.getStringExtra("SITE_RSS"));
		assertEquals(R.drawable.logo_gamespot, news.getIntExtra("SITE_LOGO", 0));
		assertEquals("UTF-8", news.getStringExtra("SITE_TYPE"));
	}

	@Test
	public void menuSharesAppAndMailsMoreRssAndTips() throws Exception {
		// Filling the menu hands ABS's share provider its intent, which SharedIntent reads back.
		Menu menu = optionsMenu(mActivity);
		assertEquals(mActivity.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=com.valmebex.videogames\n\n",
			SharedIntent.of(mActivity).getStringExtra(Intent.EXTRA_TEXT));
		select(mActivity, menu.findItem(R.id.more_rss));
		assertEquals("[VideoGames News] More RSS", mailSubject());
		select(mActivity, menu.findItem(R.id.tips));
		assertEquals("[VideoGames News] Tips", mailSubject());
	}

	/**
	 * Consumes the next started activity, so each menu selection must be followed by one call of
	 * this helper.
	 */
	private String mailSubject() {
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@videogames.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		return mail.getStringExtra(Intent.EXTRA_SUBJECT);
	}

	@Test
	public void recreationShowsSavedSitesWithoutLoadingAgain() {
		// recreate destroys the activity and builds a new one from its saved state; the grid is
		// checked without waiting.
		mController.recreate();
		GridView grid = (GridView) mController.get().findViewById(R.id.news_gv);
		assertEquals(Arrays.asList("GameSpot", "IGN", "Kotaku", "Polygon", "Rock Paper Shotgun"), shownNames(grid));
		// Across both instances only the first load's dialog was shown, so the recreated activity
		// loaded nothing.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rotationDuringFirstLoadStillFillsGrid() throws Exception {
		List<Runnable> loads = new ArrayList<Runnable>();
		// Queues AsyncTasks instead of running them, so the first load has not finished when
		// recreation happens.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.recreate();
		// Runs every queued load, from before and after recreation; iterating a copy keeps clear
		// of the list that running tasks may add to.
		new ArrayList<Runnable>(loads).forEach(Runnable::run);
		GridView grid = (GridView) controller.get().findViewById(R.id.news_gv);
		// The data must reach the new activity's grid, not the destroyed one.
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(5, grid.getCount());
	}
}
