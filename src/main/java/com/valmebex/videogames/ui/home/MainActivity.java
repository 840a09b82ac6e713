package com.valmebex.videogames.ui.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.valmebex.videogames.R;
import com.valmebex.videogames.model.Site;
import com.valmebex.videogames.ui.news.list.NewsFragment;
import com.valmebex.videogames.utils.UtilsJson;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

/**
 * Home screen. It owns the site list that both fragments read. Sites load on a fresh start and
 * are restored from saved state when the activity is recreated, or load again if none were saved.
 */
public class MainActivity extends SherlockFragmentActivity {
	private ArrayList<Site> mSites;
	private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupActionBar();
        
        // if first time
        if (savedInstanceState == null) {
        	// Load Sites 
        	new LoadSitesTask().execute();
        } else {
        	try {
        		// Key must match the one written in onSaveInstanceState. If reading it fails,
        		// mSites stays null, so sitesLoaded() returns false.
        		mSites = (ArrayList<Site>) savedInstanceState.getSerializable("SITES");
    		} catch (Exception e) {
    			
    		}
        	// A rotation during the first load saves no sites, so they load again.
        	if (mSites == null) new LoadSitesTask().execute();
        }
        
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// AdMob
		AdView adView = (AdView) this.findViewById(R.id.adView);
        // A new ad is requested on every resume. Layouts without an adView skip the request.
        if (adView != null) {
            AdRequest adRequest = new AdRequest();
            adView.loadAd(adRequest);
        }
    }
    
    /**
     * Set up actionBar
     */
    private void setupActionBar() {
    	ActionBar actionBar = getSupportActionBar();
    	
    	actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(false);
    }
      
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_menu, menu);
		
		// Share action
		ShareActionProvider shareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
		Intent defaultShareIntent = getDefaultShareIntent();
		if (defaultShareIntent != null) {
			shareActionProvider.setShareIntent(defaultShareIntent);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
    
    private Intent getDefaultShareIntent() {
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
	    i.setType("text/plain");
	    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	    String shareText = getString(R.string.share_text) + "\n";
	    // Uri.parse keeps the string as given, so the text is share_text, a newline, the store
	    // link and two trailing newlines.
	    shareText = shareText + Uri.parse("https://play.google.com/store/apps/details?id=com.valmebex.videogames\n\n");
	    i.putExtra(Intent.EXTRA_TEXT, shareText);
	    
	    return i;
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Both items open a chooser for an email to the same address and differ only in subject.
    	// The item is still passed to super afterwards.
    	if (item.getItemId() == R.id.more_rss) {
            /* Create the Intent */
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@videogames.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[VideoGames News] More RSS");
            
            /* Send it off to the Activity-Chooser */
            startActivity(Intent.createChooser(emailIntent, "Select app for send"));
        }else if (item.getItemId() == R.id.tips) {
        	/* Create the Intent */
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@videogames.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[VideoGames News] Tips");
            
            /* Send it off to the Activity-Chooser */
            startActivity(Intent.createChooser(emailIntent, "Select app for send"));
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Assumes R.id.fr_news is in the current layout. SitesFragment calls this only on tablets.
	 */
	public void updateNews(Integer logoIndex, String feedName, String feed) {
    	// get Fragment by ID
    	NewsFragment f = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.fr_news);

    	// Update News
    	f.updateNews();
    }
	
	/**
	 * These accessors read the site at the grid's checked position from the grid's adapter, so a
	 * filtered grid gives the checked site. They assume sites are loaded and an item is checked.
	 */
	public String getSiteName(){
		// get Fragment by ID
    	SitesFragment f = (SitesFragment) getSupportFragmentManager().findFragmentById(R.id.fr_sites);
    	int checkedPos = f.getCheckedItemPosition();
    	return f.getSite(checkedPos).getName();
	}
	
	public String getSiteRss(){
		// get Fragment by ID
    	SitesFragment f = (SitesFragment) getSupportFragmentManager().findFragmentById(R.id.fr_sites);
    	int checkedPos = f.getCheckedItemPosition();
    	// Only the first feed of the site is used.
    	return f.getSite(checkedPos).getFeed(0).getFeed();
	}
	
	public int getSiteLogo(){
		// get Fragment by ID
    	SitesFragment f = (SitesFragment) getSupportFragmentManager().findFragmentById(R.id.fr_sites);
    	int checkedPos = f.getCheckedItemPosition();
    	return getResources().getIdentifier(f.getSite(checkedPos).getLogo(), "drawable", getPackageName());
	}
	
	public int getSiteType(){
		// get Fragment by ID
    	SitesFragment f = (SitesFragment) getSupportFragmentManager().findFragmentById(R.id.fr_sites);
    	int checkedPos = f.getCheckedItemPosition();
    	return f.getSite(checkedPos).getFeed(0).getType();
	}
	
	public ArrayList<Site> getSites(){
		
    	return mSites;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the list under the same key onCreate reads back. A null list is stored as null.
		outState.putSerializable("SITES", mSites);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		// The loading dialog belongs to this window, so it closes with it.
		if (mLoadingDialog != null) mLoadingDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * False until LoadSitesTask finishes, and stays false if loading returned null.
	 */
	public boolean sitesLoaded(){
		return mSites != null;
	}
	
	/**
	 * Loads sites off the main thread behind a non-cancelable dialog. The grid is filled only on
	 * success.
	 */
	private class LoadSitesTask extends AsyncTask<Void, Integer, Boolean> {
		private ProgressDialog aProgressDialog = null;

        @Override
        protected void onPreExecute() {
        	// Show Progress
        	aProgressDialog = new ProgressDialog(MainActivity.this);
    		aProgressDialog.setMessage(getString(R.string.init_loading));
    		aProgressDialog.setIndeterminate(true);
    		aProgressDialog.setCancelable(false);
    		aProgressDialog.show();  
    		mLoadingDialog = aProgressDialog;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
        	// Read all sites
    		mSites = UtilsJson.loadSites(getBaseContext());
            
            // FALSE when the loader returned null, which keeps onPostExecute from filling the
            // grid.
            return (mSites != null)? Boolean.TRUE:Boolean.FALSE;
        }

		@Override
        protected void onPostExecute(Boolean result) {
        	// Dismiss errors are swallowed so the grid update below still runs.
        	try{
        		// Close Progress Dialog
        		if(aProgressDialog != null && aProgressDialog.isShowing()){
        			aProgressDialog.dismiss();
        		}
        	}catch(Exception e){
        	}
        	if(result){
        		// update GridView. An activity destroyed by a rotation has no fragment left; the new
        		// one restores or loads its own sites.
        		SitesFragment f = (SitesFragment) getSupportFragmentManager().findFragmentById(R.id.fr_sites);
        		if (f != null) f.setupGridView(mSites);
        	}
        }
	}
	
}
