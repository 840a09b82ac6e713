/*
 * Asks ConnectivityManager for the active network; a null result, meaning no active network,
 * counts as no connection.
 */
package com.valmebex.videogames.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsConnection {

	/**
	 * @return true when the device has a connected network
	 */
	public static boolean hasConnection(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
