/*
 * Serializable record of a news site whose feed list grows through addFeed. Callers call sortFeeds
 * after adding, so that getFeed(0) is the feed whose name comes first alphabetically.
 */
package com.valmebex.videogames.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A news site: its name, web address, logo drawable name, feed encoding and RSS feeds.
 */
public class Site implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mName;
	private String mUrl;
	private String mLogo;
	private String mEncode;
	/**
	 * Starts empty; getFeed throws IndexOutOfBoundsException for any index past the feeds added.
	 */
	private ArrayList<Feed> mFeeds = new ArrayList<Feed>();

	public Site(String name, String url, String logo, String encode) {
		mName = name;
		mUrl = url;
		mLogo = logo;
		mEncode = encode;
	}

	public String getName() {
		return mName;
	}

	/**
	 * @return the name of the logo's drawable
	 */
	public String getLogo() {
		return mLogo;
	}

	/**
	 * @return the encoding of the site's feeds, empty when the feed declares its own
	 */
	public String getEncode() {
		return mEncode;
	}

	public void addFeed(Feed feed) {
		mFeeds.add(feed);
	}

	public Feed getFeed(int index) {
		return mFeeds.get(index);
	}

	/**
	 * Sorts the feeds case-insensitively by name.
	 */
	public void sortFeeds() {
		Collections.sort(mFeeds, new Comparator<Feed>() {
			public int compare(Feed f1, Feed f2) {
				// Digits sort before letters, so a feed named "0 local" comes before "news".
				// Collections.sort is stable, so names that are equal keep the order in which they
				// were added.
				return f1.getName().compareToIgnoreCase(f2.getName());
			}
		});
	}

	/**
	 * The grid shows and filters sites by this text.
	 */
	@Override
	public String toString() {
		return mName;
	}
}
