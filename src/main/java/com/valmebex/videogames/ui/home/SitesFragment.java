/*
 * Shows the host MainActivity's sites in a filterable grid and opens a site's news when one is
 * tapped. The grid gets its adapter from the activity's sites once they are loaded, either here
 * when the view is ready or later through setupGridView when the activity finishes loading. Text
 * typed in the filter box refilters that adapter, so every position read from the grid refers to
 * the filtered list. On tablets a tap checks the item and refreshes the news pane through the
 * activity; on phones a zoom animation runs and then NewsActivity starts.
 */
package com.valmebex.videogames.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.valmebex.videogames.R;
import com.valmebex.videogames.adapters.Sites2Adapter;
import com.valmebex.videogames.model.Site;
import com.valmebex.videogames.ui.news.list.NewsActivity;
import com.valmebex.videogames.utils.UtilsConnection;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class SitesFragment extends SherlockFragment implements AdapterView.OnItemClickListener, TextWatcher {
	private GridView mSitesGridView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid_sites, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        try {
			// Search Gridview
			mSitesGridView = (GridView) getView().findViewById(R.id.news_gv);
			// The cast means the host must be MainActivity. While its sites are still loading, the
			// grid stays without an adapter until the activity calls setupGridView.
			if(((MainActivity)getActivity()).sitesLoaded()) mSitesGridView.setAdapter(new Sites2Adapter(getActivity(), R.layout.list_item_rss, ((MainActivity)getActivity()).getSites()));
			mSitesGridView.setOnItemClickListener(this);
			((TextView) getView().findViewById(R.id.filter)).addTextChangedListener(this);
			// Checking the first item on tablets gives the activity's site accessors a checked
			// position from the start.
			if(getResources().getBoolean(R.bool.isTablet)) mSitesGridView.setItemChecked(0, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    public void setupGridView(ArrayList<Site> sites){
    	// Before onActivityCreated has found the grid, the field is null and the call does
    	// nothing.
    	if(mSitesGridView != null){
	    	mSitesGridView.setAdapter(new Sites2Adapter(getActivity(), R.layout.list_item_rss, sites));
    	}
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {		
    	try {		
			// Without a connection nothing opens and only a short message shows.
			if (UtilsConnection.hasConnection(getActivity())){
				// The item comes from the adapter, so while a filter is on, the tapped position
				// picks the shown site rather than the site at that index of the full list. Feeds
				// are sorted before feed 0 is read below.
				final Site site = ((Sites2Adapter) mSitesGridView.getAdapter()).getItem(position);
				site.sortFeeds();
				
				if (getResources().getBoolean(R.bool.isTablet)) {
					mSitesGridView.setItemChecked(position, true);
					((MainActivity) getActivity()).updateNews(getActivity().getResources().getIdentifier(site.getLogo(),"drawable", getActivity().getPackageName()), site.getName(), site.getFeed(0).getFeed());
				} else {
					// Read News
					try {
						// The news screen opens when the zoom ends or is cancelled, or at once if
						// building the zoom throws.
						AnimatorSet set = ((Sites2Adapter) mSitesGridView.getAdapter()).zoomImageFromThumb(view, getActivity().getResources().getIdentifier(site.getLogo(), "drawable", getActivity().getPackageName()));
						set.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								launchNews(site);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
								launchNews(site);
							}
						});
						set.start();
					} catch (Exception e) {
						launchNews(site);
					}
				}
			}else{
				Toast.makeText(getActivity(), "No connection, try again", Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void launchNews(Site site){
		// The logo is passed as a drawable resource ID looked up by the site's logo name, and the
		// feed is the one at index 0.
		startActivity(new Intent(getActivity(), NewsActivity.class)
			.putExtra("SITE_LOGO", getActivity().getResources().getIdentifier(site.getLogo(), "drawable", getActivity().getPackageName()))
			.putExtra("SITE_NAME", site.getName())
			.putExtra("SITE_RSS", site.getFeed(0).getFeed())
			.putExtra("SITE_TYPE", site.getEncode()));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Hide Zoom
		try {
			// Hiding the zoomed image means the grid, not the enlarged logo, shows when the user
			// comes back. If there is no view, the exception is ignored.
			getView().findViewById(R.id.expanded_image).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Each change refilters the adapter on the full current text. Before the sites load, as when
	 * the box's text is restored, there is no adapter to filter.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (mSitesGridView.getAdapter() != null) ((Sites2Adapter) mSitesGridView.getAdapter()).getFilter().filter(s.toString());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// AdMob
		AdView adView = (AdView) getView().findViewById(R.id.adView);
        // An ad loads only when the layout has an ad view.
        if (adView != null) {
            AdRequest adRequest = new AdRequest();
            adView.loadAd(adRequest);
        }
	}

	public int getCheckedItemPosition() {
		// With nothing checked the grid gives INVALID_POSITION, which is -1.
		return mSitesGridView.getCheckedItemPosition();
	}

	/**
	 * The site at a position of the grid as it is shown, filtered or not.
	 */
	public Site getSite(int position) {
		return ((Sites2Adapter) mSitesGridView.getAdapter()).getItem(position);
	}
}
