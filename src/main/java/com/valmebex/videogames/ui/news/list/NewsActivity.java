/*
 * Phone screen that hosts the news list layout. Its action bar shows the app name as the title,
 * and the launching intent's site name and logo as the subtitle and icon.
 */
package com.valmebex.videogames.ui.news.list;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.valmebex.videogames.R;

/**
 * News of one site on phones. Its NewsFragment reads the site from this activity's extras.
 */
public class NewsActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		setupActionBar();
	}

	/**
	 * Set up the {@link ActionBar}.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Falls back to the launcher icon when the intent has no SITE_LOGO.
		actionBar.setIcon(getIntent().getIntExtra("SITE_LOGO", R.drawable.ic_launcher));
		actionBar.setTitle(R.string.app_name);
		// getStringExtra gives null when SITE_NAME is absent.
		actionBar.setSubtitle(getIntent().getStringExtra("SITE_NAME"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home/up behaves like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		// Items other than home go to the base class.
		return super.onOptionsItemSelected(item);
	}
}
