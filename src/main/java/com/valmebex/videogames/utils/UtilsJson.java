/*
 * Builds the list of news sites from a JSON resource bundled with the app. loadFile reads the
 * whole resource as ISO-8859-1 text. loadSites parses its "sites" array into Site objects, each
 * holding Feed objects taken from its optional "feeds" array. It then sorts the sites by name,
 * ignoring case.
 */
package com.valmebex.videogames.utils;

import android.content.Context;

import com.valmebex.videogames.R;
import com.valmebex.videogames.model.Feed;
import com.valmebex.videogames.model.Site;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsJson {

	/**
	 * Loads the sites and their feeds from the raw sites JSON, sorted by name.
	 * @param ctx context
	 * @return ArrayList<Site>
	 */
	public static ArrayList<Site> loadSites(Context ctx) {
		ArrayList<Site> sites = new ArrayList<Site>();
		
		JSONObject objectSites;
		try {
			objectSites = new JSONObject(loadFile(ctx));
			JSONArray arraySites = objectSites.getJSONArray("sites");
			
			for (int i = 0; i < arraySites.length(); i++) {
				JSONObject objectSite = arraySites.getJSONObject(i);
				
				// optString yields an empty string for a missing key, so a site without a name
				// still gets added and sorts first.
				Site site = new Site(objectSite.optString("name"), objectSite.optString("url"), objectSite.optString("icon"), objectSite.optString("encoding"));
				
				JSONArray arrayFeeds = objectSite.optJSONArray("feeds");
				// A site without a feeds array is still added, just with no feeds.
				if (arrayFeeds != null) {
					for (int j = 0; j < arrayFeeds.length(); j++) {
						JSONObject objectFeed = arrayFeeds.getJSONObject(j);
						
						Feed feed = new Feed(objectFeed.optString("name"), objectFeed.optString("url"));
						site.addFeed(feed);
					}
				}
				
				sites.add(site);
			}
		}
		catch (JSONException e) {
			// On malformed JSON, the sites parsed before the error are kept and still sorted, and
			// the rest are dropped.
			e.printStackTrace();
		}
		
		Collections.sort(sites, new Comparator<Site>() {
			public int compare(Site s1, Site s2) {
				// Case-insensitive order, so for example "alpha" sorts before "Beta".
				return s1.getName().compareToIgnoreCase(s2.getName());
			}
		});
		
		return sites;
	}
	
	/**
	 * Reads the raw sites resource as ISO-8859-1 text; returns null on read error.
	 */
	public static String loadFile(Context ctx) {
		String datos = null;
		
		// The charset is fixed, so the resource must be stored as ISO-8859-1 for accented names to
		// decode correctly.
		InputStreamReader inputreader = new InputStreamReader(ctx.getResources().openRawResource(R.raw.sites), Charset.forName("ISO_8859_1"));
		BufferedReader buffreader = new BufferedReader(inputreader);
		StringBuilder text = new StringBuilder();
		String line;
		
		try {
			while ((line = buffreader.readLine()) != null) {
				// readLine drops line terminators and none are added back, so the text becomes one
				// line; JSON parsing is unaffected since newlines there are only whitespace.
				text.append(line);
			}
			
			datos = text.toString();
		}
		catch (IOException e) {
		}
		finally {
			try {
				// Closing the BufferedReader also closes inputreader and the raw resource stream
				// beneath it.
				buffreader.close();
				inputreader.close();
			}
			catch (Exception e) {
			}
		}
		
		return datos;
	}
}
