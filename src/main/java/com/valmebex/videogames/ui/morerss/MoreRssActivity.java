/*
 * Shows the More RSS screen from its layout under an action bar titled with the app name and the
 * subtitle More RSS, with the Up arrow turned on.
 */
package com.valmebex.videogames.ui.morerss;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.valmebex.videogames.R;

public class MoreRssActivity extends SherlockFragmentActivity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_rss);
        
        setupActionBar();
	}
	
	/**
     * Set up actionbar
     */
    private void setupActionBar() {
    	final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("VideoGames News");
		actionBar.setSubtitle("More RSS");
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Up acts as Back and reports the item as handled. Any other item goes to the default
		// handling, whose result is returned.
		boolean result = true;
		
        switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }
}
