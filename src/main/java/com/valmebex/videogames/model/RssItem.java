/*
 * Mutable, Serializable holder of one RSS item's text, filled through the setters while a feed is
 * parsed and passed between screens as an intent extra.
 */
package com.valmebex.videogames.model;

import java.io.Serializable;

/**
 * One item of an RSS feed. The description may hold HTML.
 */
public class RssItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The fields start empty, so an item whose feed lacks one of these tags still gives strings to
	 * the getters and toString.
	 */
	private String mTitle = "";
	private String mLink = "";
	private String mDate = "";
	private String mDescription = "";

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String link) {
		mLink = link;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		mDate = date;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	/**
	 * The news list shows items by this text.
	 */
	@Override
	public String toString() {
		return mTitle;
	}
}
