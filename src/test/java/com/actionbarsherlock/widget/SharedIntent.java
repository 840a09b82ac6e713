/*
 * Lives in ABS's widget package so that tests can reach the package-private ActivityChooserModel
 * and the default share history file name.
 */
package com.actionbarsherlock.widget;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the intent that ABS's ShareActionProvider was last given, from its package-private model.
 */
public final class SharedIntent {

	public static Intent of(Context context) {
		return ActivityChooserModel.get(context, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
	}
}
