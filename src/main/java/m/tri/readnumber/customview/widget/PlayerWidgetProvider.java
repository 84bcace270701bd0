/*
 * Handles every widget update by starting MusicService with the WIDGET action. The widget ids go
 * only to the base class, not to the service.
 */
package m.tri.readnumber.customview.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import m.tri.readnumber.services.music_playing.MusicService;

/**
 * Home screen player widget: asks the music service to draw it
 */
public class PlayerWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Intent intent = new Intent("csn.readnumber.musicplayer.action.WIDGET", null, context, MusicService.class);
        context.startService(intent);
    }
}
