/*
 * Builds the detail view in code as one padded TextView that shows an HTML-formatted page put
 * together from the item's fields.
 */
package com.valmebex.videogames.ui.news.details;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.valmebex.videogames.model.RssItem;

/**
 * Shows the RSS_ITEM of its activity's intent: the title, the date and the text, whose HTML is
 * shown formatted.
 */
public class DetailFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity's intent must hold an RssItem under RSS_ITEM, because the lines below
		// dereference it.
		RssItem item = (RssItem) getActivity().getIntent().getSerializableExtra("RSS_ITEM");
		TextView text = new TextView(getActivity());
		// Converts 16 dp to pixels: a density of 2 gives 32 px on each side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		// The title and date are escaped, so "Big <news>" shows literally. The description goes in
		// raw, so its tags are formatted and not shown.
		text.setText(Html.fromHtml("<h2>" + TextUtils.htmlEncode(item.getTitle()) + "</h2><i>"
			+ TextUtils.htmlEncode(item.getDate()) + "</i><br><br>" + item.getDescription()));
		return text;
	}
}
