/*
 * Checks the widget configure activity. Started with a widget id, it must apply the widget_news
 * layout to that widget, then finish with RESULT_OK and a result intent carrying the same id, as
 * the app widget host expects.
 */
package com.valmebex.videogames.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;

import com.valmebex.videogames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class VideoGamesWidgetConfigureActivityTest {

	@Test
	public void configuringAppliesWidgetLayoutAndReturnsSameId() {
		// The shadow manager records the widgets created in this test and the views applied to
		// them.
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// The widget starts with another layout, so widget_news can only come from the activity.
		int widgetId = widgets.createWidget(AppWidgetProvider.class, R.layout.list_item_rss);

		// The activity reads the widget id from EXTRA_APPWIDGET_ID in its starting intent.
		Activity activity = Robolectric.buildActivity(VideoGamesWidgetConfigureActivity.class,
			new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();

		assertEquals(R.layout.widget_news, widgets.getViewFor(widgetId).getSourceLayoutResId());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The id must come back under the same extra key it arrived in.
		assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}
}
