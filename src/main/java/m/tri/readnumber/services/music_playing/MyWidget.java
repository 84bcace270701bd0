/*
 * Pushes playback state to every home-screen widget of PlayerWidgetProvider, or resets them all to
 * an empty layout. update rebuilds the full player layout for each widget id with title, artist,
 * cover, play or pause icon, repeat and shuffle icons, and buttons that start service actions. It
 * also adds a cover tap that opens the playback screen. clear swaps each widget to an empty view
 * that opens the splash screen on tap. It holds only a context, so every call starts from fresh
 * views.
 */
package m.tri.readnumber.services.music_playing;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.RemoteViews;

import m.tri.readnumber.R;
import readnumber.app.Splash;
import m.tri.readnumber.customview.widget.PlayerWidgetProvider;
import m.tri.readnumber.music_playing.Playing_Activity;
import m.tri.readnumber.utils.RepeatMode;

@SuppressLint("ParcelCreator")
public class MyWidget extends Notification {

    private Context context;

    public MyWidget(Context context) {
        super();

        this.context = context;
    }

    public void update(boolean playing, String title, String artist, boolean onlineMode, Bitmap art, RepeatMode repeatMode, boolean shuffleMode) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetName = new ComponentName(context, PlayerWidgetProvider.class);
        // Ids of all placed widgets of this provider; with none placed the loop is skipped and
        // nothing changes.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetName);

        for (int widgetId : appWidgetIds) {
            // Each widget gets a request code from the clock, so tap intents from earlier updates
            // with older extras are not reused; widgets updated within the same millisecond share
            // one.
            int requestId = (int) System.currentTimeMillis();
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_player);

            // Open playback activity on tap
            Intent intent = new Intent(context, Playing_Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("artist", artist);
            intent.putExtra("online", onlineMode);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Only the cover image opens the playback activity; the other controls go to the
            // service.
            views.setOnClickPendingIntent(R.id.notification_base_image, pIntent);

            Intent prevIntent = new Intent("csn.readnumber.musicplayer.action.PREVIOUS", null, context, MusicService.class);
            // Service intents use request code 0 and flags 0 but distinct actions, so each stays a
            // separate PendingIntent.
            PendingIntent prevPIntent = PendingIntent.getService(context, 0, prevIntent, 0);

            Intent runIntent = new Intent("csn.musicplayer.action.TOGGLE_PLAYBACK", null, context, MusicService.class);
            PendingIntent runPIntent = PendingIntent.getService(context, 0, runIntent, 0);

            Intent skipIntent = new Intent("csn.readnumber.musicplayer.action.SKIP", null, context, MusicService.class);
            PendingIntent skipPIntent = PendingIntent.getService(context, 0, skipIntent, 0);

            Intent shuffleIntent = new Intent("csn.readnumber.musicplayer.action.SHUFFLE", null, context, MusicService.class);
            PendingIntent shufflePIntent = PendingIntent.getService(context, 0, shuffleIntent, 0);

            Intent repeatIntent = new Intent("csn.readnumber.musicplayer.action.REPEAT", null, context, MusicService.class);
            PendingIntent repeatPIntent = PendingIntent.getService(context, 0, repeatIntent, 0);

            if (playing) {
                views.setImageViewResource(R.id.playPauseButton, R.drawable.ic_pause_white_36dp);
            } else {
                views.setImageViewResource(R.id.playPauseButton, R.drawable.ic_play_white_36dp);
            }

            // A plain white repeat icon shows no repeat, teal shows repeating all, and teal
            // repeat-one shows a single song; any other value, including null, leaves the layout's
            // default icon.
            if (repeatMode == RepeatMode.NoRepeat) {
                views.setImageViewResource(R.id.repeatButton, R.drawable.ic_repeat_white_24dp);
            } else if (repeatMode == RepeatMode.Repeat) {
                views.setImageViewResource(R.id.repeatButton, R.drawable.ic_repeat_teal_24dp);
            } else if (repeatMode == RepeatMode.RepeatSong) {
                views.setImageViewResource(R.id.repeatButton, R.drawable.ic_repeat_one_teal_24dp);
            }

            // Teal marks shuffle on and white marks it off, matching the repeat icons.
            if (shuffleMode) {
                views.setImageViewResource(R.id.shuffleButton, R.drawable.ic_shuffle_teal_24dp);
            } else {
                views.setImageViewResource(R.id.shuffleButton, R.drawable.ic_shuffle_white_24dp);
            }

            views.setTextViewText(R.id.notification_base_line_one, title);
            views.setTextViewText(R.id.notification_base_line_two, artist);

            views.setOnClickPendingIntent(R.id.playPauseButton, runPIntent);
            views.setOnClickPendingIntent(R.id.nextButton, skipPIntent);
            views.setOnClickPendingIntent(R.id.previousButton, prevPIntent);
            views.setOnClickPendingIntent(R.id.shuffleButton, shufflePIntent);
            views.setOnClickPendingIntent(R.id.repeatButton, repeatPIntent);

            if (art != null) {
                // 100 dp in pixels for this screen, e.g. 300 px at a density of 3.0; the local art
                // is replaced by its scaled copy, which later widgets in the loop scale again to
                // the same size.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
                art = Bitmap.createScaledBitmap(art, px, px, true);
                views.setImageViewBitmap(R.id.notification_base_image, art);
            } else {
                views.setImageViewResource(R.id.notification_base_image, R.drawable.ic_cd);
            }

            // Each widget receives a fully built view set, replacing whatever it showed before.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    public void clear() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetName = new ComponentName(context, PlayerWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetName);

        for (int widgetId : appWidgetIds) {
            int requestId = (int) System.currentTimeMillis();
            // The empty layout carries only a tap target that opens Splash.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_empty);

            Intent intent = new Intent(context, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.emptyView, pIntent);

            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
