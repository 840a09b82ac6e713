/*
 * Serializable pair of a feed's name and url, compared by name when a Site sorts its feeds.
 */
package com.valmebex.videogames.model;

import java.io.Serializable;

/**
 * One feed of a site.
 */
public class Feed implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Every feed in the sites file is RSS. */
	public static final int TYPE_RSS = 0;

	private String mName;
	private String mFeed;

	public Feed(String name, String feed) {
		mName = name;
		mFeed = feed;
	}

	public String getName() {
		return mName;
	}

	/**
	 * @return the feed's url
	 */
	public String getFeed() {
		return mFeed;
	}

	/**
	 * Always TYPE_RSS: no field decides the type.
	 */
	public int getType() {
		return TYPE_RSS;
	}
}
