/*
 * Lists the RSS items of one feed url. updateNews takes the url, logo and name from the host, then
 * starts LoadNewsTask, which downloads and pull-parses the feed on a background thread and hands
 * the list to a simple ArrayAdapter on the main thread. mSiteLogo and mSiteName are held only to
 * be passed on to DetailActivity with a tapped item, so they are valid only after updateNews has
 * run.
 */
package com.valmebex.videogames.ui.news.list;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.valmebex.videogames.R;
import com.valmebex.videogames.model.RssItem;
import com.valmebex.videogames.ui.home.MainActivity;
import com.valmebex.videogames.ui.news.details.DetailActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the items of a site's feed. In NewsActivity the site comes from the extras and loads at
 * once; in the tablet pane it comes from MainActivity's checked site when updateNews is called.
 */
public class NewsFragment extends SherlockListFragment {
	private int mSiteLogo;
	private String mSiteName;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Inside MainActivity the fragment waits for the activity to call updateNews. Elsewhere it
		// loads once, after the activity exists, so getActivity and its intent are usable.
		if (!(getActivity() instanceof MainActivity)) updateNews();
	}

	/**
	 * Downloads and lists the current site's first feed.
	 */
	public void updateNews() {
		String rss;
		// Only the phone path sets an encoding; MainActivity's path leaves it null.
		String encoding = null;
		if (getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity) getActivity();
			mSiteLogo = activity.getSiteLogo();
			mSiteName = activity.getSiteName();
			rss = activity.getSiteRss();
		} else {
			Intent intent = getActivity().getIntent();
			mSiteLogo = intent.getIntExtra("SITE_LOGO", R.drawable.ic_launcher);
			mSiteName = intent.getStringExtra("SITE_NAME");
			rss = intent.getStringExtra("SITE_RSS");
			encoding = intent.getStringExtra("SITE_TYPE");
		}
		// An empty SITE_TYPE counts as null, so "" makes the parser take the encoding from the XML
		// declaration. Each call starts a new task.
		new LoadNewsTask(TextUtils.isEmpty(encoding) ? null : encoding).execute(rss);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// RssItem is Serializable, so it travels as an extra. The logo and name come from the last
		// updateNews.
		startActivity(new Intent(getActivity(), DetailActivity.class)
			.putExtra("RSS_ITEM", (RssItem) l.getItemAtPosition(position))
			.putExtra("SITE_LOGO", mSiteLogo)
			.putExtra("SITE_NAME", mSiteName));
	}

	/**
	 * Reads the feed's items off the main thread. A null encoding lets the parser take the one
	 * the XML declares. Any failure gives null.
	 */
	private class LoadNewsTask extends AsyncTask<String, Void, ArrayList<RssItem>> {
		private final String mEncoding;

		LoadNewsTask(String encoding) {
			mEncoding = encoding;
		}

		@Override
		protected ArrayList<RssItem> doInBackground(String... urls) {
			ArrayList<RssItem> items = new ArrayList<RssItem>();
			try {
				// Any I/O failure here, including an HTTP error status such as 404, reaches the
				// catch below.
				InputStream in = new URL(urls[0]).openStream();
				try {
					XmlPullParser parser = Xml.newPullParser();
					// A null encoding lets the parser detect it from the document.
					parser.setInput(in, mEncoding);
					RssItem item = null;
					// item is non-null only between <item> and </item>, so channel-level tags such
					// as the channel's <title> set nothing.
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
							// Appends the item built since its start tag, so the list keeps the
							// document's order.
							items.add(item);
							item = null;
						} else if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
							item = new RssItem();
						} else if (event == XmlPullParser.START_TAG && item != null) {
							// nextText reads a text-only element and leaves the parser on its end
							// tag. Any other tag name is skipped. A child element inside one of
							// these four tags makes nextText throw, and the whole load fails.
							switch (parser.getName()) {
								case "title": item.setTitle(parser.nextText()); break;
								case "link": item.setLink(parser.nextText()); break;
								case "pubDate": item.setDate(parser.nextText()); break;
								// Entities are decoded here, so "&lt;b&gt;" arrives as "<b>" for
								// DetailFragment to format.
								case "description": item.setDescription(parser.nextText()); break;
							}
						}
					}
				} finally {
					// Closes the stream whether parsing ends normally or throws.
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Null tells onPostExecute that the load failed; items parsed before the error are
				// dropped.
				return null;
			}
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<RssItem> items) {
			// The user may have left the screen before the download ended.
			if (!isAdded()) return;
			// On failure the list still gets an adapter, an empty one, after the toast.
			if (items == null) {
				Toast.makeText(getActivity(), R.string.news_error, Toast.LENGTH_SHORT).show();
				items = new ArrayList<RssItem>();
			}
			// simple_list_item_1 shows each item's toString, which is its title.
			setListAdapter(new ArrayAdapter<RssItem>(getActivity(), android.R.layout.simple_list_item_1, items));
		}
	}
}
