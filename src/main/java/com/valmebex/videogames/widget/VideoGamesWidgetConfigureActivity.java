package com.valmebex.videogames.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.valmebex.videogames.R;

public class VideoGamesWidgetConfigureActivity extends Activity {
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configurationCompleted();
	}

	/**
	 * Returns INVALID_APPWIDGET_ID when the launching intent has no extras or no widget id.
	 */
	private int getAppWidgetID() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		
		return appWidgetId;
	}
	
	/**
	 * Applies the initial layout and reports success with the same widget id, which the host needs
	 * before it places the widget.
	 */
	private void configurationCompleted() {
		//Obtenemos el gestor de widgets. Nos permitira interactuar con ellos y actualizar sus datos.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		//Obtenemos el layout asociado al widget
		RemoteViews views;
		views = new RemoteViews(getPackageName(), R.layout.widget_news);
		//Actualizamos el widget y hemos concluido.
		appWidgetManager.updateAppWidget(getAppWidgetID(), views);
        

		// Make sure we pass back the original appWidgetId
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getAppWidgetID());
		setResult(RESULT_OK, resultValue);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// A cancelled result tells the widget host the configuration was abandoned.
		setResult(RESULT_CANCELED);
	}
}
