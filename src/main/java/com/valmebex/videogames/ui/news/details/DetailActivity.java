/*
 * Shows one RSS item with an action bar built from the launching intent's extras (SITE_LOGO,
 * SITE_NAME, RSS_ITEM), plus a share action and an open-in-browser action. onCreate counts each
 * opening in private preferences. On every fifth opening after the first, it loads an interstitial
 * ad that shows itself as soon as it arrives. The ad listener keeps mIsShowingIntersitial true
 * while that ad is on screen, and isShowingIntersitial reports it. onDestroy stops any pending ad
 * load.
 */
package com.valmebex.videogames.ui.news.details;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.valmebex.videogames.R;
import com.valmebex.videogames.model.RssItem;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class DetailActivity extends SherlockFragmentActivity {

	private InterstitialAd mInterstitial;
	/**
	 * True from the moment an ad arrives and is shown until it is dismissed; stays false when no
	 * ad was loaded.
	 */
	private boolean mIsShowingIntersitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupIntersitial();

		setContentView(R.layout.activity_rss_item);

		setupActionBar();
	}

	private void setupIntersitial() {
		try {
			// The count is kept in this activity's own preferences file.
			SharedPreferences pref = getPreferences(MODE_PRIVATE);
			// Read before the increment below, so the test sees only the count of earlier
			// openings.
			int noticiasLeidas = pref.getInt("NOTICIAS_LEIDAS", 0);
			pref.edit().putInt("NOTICIAS_LEIDAS", noticiasLeidas + 1).commit();
			// Example: the first opening reads 0 and is excluded by the zero check; the sixth
			// reads 5, passes and stores 6; the next ad comes on the eleventh opening, which reads
			// 10.
			if (noticiasLeidas != 0 && noticiasLeidas % 5 == 0) {
				mInterstitial = new InterstitialAd(this, getString(R.string.admob_intersitial_id));
				AdRequest adRequest = new AdRequest();
				mInterstitial.loadAd(adRequest);
				mInterstitial.setAdListener(new AdListener() {

					@Override
					public void onReceiveAd(Ad ad) {
						// Raised before show() so isShowingIntersitial already reports true while
						// the ad is presented.
						mIsShowingIntersitial = true;
						mInterstitial.show();
					}

					@Override
					public void onPresentScreen(Ad ad) {
					}

					@Override
					public void onLeaveApplication(Ad ad) {

					}

					@Override
					public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
					}

					@Override
					public void onDismissScreen(Ad ad) {
						mIsShowingIntersitial = false;
					}
				});
			}
		}
		catch (Exception e) {
			// Any failure in counting or ad setup is only logged, and the screen opens without an
			// ad.
			e.printStackTrace();
		}
	}

	/**
	 * Set up the {@link ActionBar}.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Falls back to the launcher icon when the caller passes no SITE_LOGO.
		actionBar.setIcon(getIntent().getIntExtra("SITE_LOGO", R.drawable.ic_launcher));
		actionBar.setTitle(R.string.app_name);
		actionBar.setSubtitle("\"" + getIntent().getStringExtra("SITE_NAME") + "\" RSS");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.rss_details_menu, menu);

		// Relies on the menu resource defining an item with id share whose action provider is a
		// ShareActionProvider.
		ShareActionProvider shareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
		Intent intent = getDefaultShareIntent();
		if (intent != null) {
			shareActionProvider.setShareIntent(intent);
		}

		return super.onCreateOptionsMenu(menu);

	}

	private Intent getDefaultShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The shared text has the item's title on the first line and its link on the second.
		intent.putExtra(Intent.EXTRA_TEXT, (((RssItem) getIntent().getSerializableExtra("RSS_ITEM")).getTitle() + "\n" + ((RssItem) getIntent().getSerializableExtra("RSS_ITEM")).getLink()));
		return intent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			// The Up arrow behaves exactly like Back, returning to the previous screen.
			onBackPressed();
		} else if (item.getItemId() == R.id.go_web) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the item's link in whichever app handles ACTION_VIEW for that URI.
			intent.setData(Uri.parse(((RssItem) getIntent().getSerializableExtra("RSS_ITEM")).getLink()));
			startActivity(intent);
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	public boolean isShowingIntersitial() {
		return mIsShowingIntersitial;
	}

	@Override
	protected void onDestroy() {
		try {
			// mInterstitial is created only on ad openings; on other openings it is null, and the
			// empty catch absorbs the resulting exception.
			mInterstitial.stopLoading();
		}
		catch (Exception e) {
		}
		super.onDestroy();
	}
}
