/*
 * Builds the ongoing playback notification for the music service from a reused NotificationCompat
 * builder. Each build call points the tap action at the playback screen with the song's title,
 * artist and online flag. It fills a compact and an expanded custom layout with the same text,
 * play or pause icon, cover and buttons wired to service actions. The caller passes the current
 * playing state and art every time, and nothing about the song is kept between calls except the
 * builder's settings.
 */
package m.tri.readnumber.services.music_playing;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.widget.RemoteViews;

import m.tri.readnumber.R;
import m.tri.readnumber.music_playing.Playing_Activity;

@SuppressLint("ParcelCreator")
public class MyNotification extends Notification {

    private Context context;

    /**
     * Created once per instance and reused by every build, so the ongoing, public, non-auto-cancel
     * and small icon settings persist while the content and views are replaced on each call.
     */
    private NotificationCompat.Builder builder;

    public MyNotification(Context context) {
        super();

        this.context = context;
        builder = new NotificationCompat.Builder(context);
        builder.setOngoing(true);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
    }

    public Notification build(boolean playing, String title, String artist, boolean onlineMode, Bitmap art) {
        // The millisecond clock, truncated to int, gives each build a new request code, so an
        // earlier tap intent with older extras is not reused.
        int requestId = (int) System.currentTimeMillis();

        // Open playback activity on tap
        Intent intent = new Intent(context, Playing_Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("artist", artist);
        intent.putExtra("online", onlineMode);
        // CLEAR_TOP with SINGLE_TOP brings an existing playback activity forward instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);

        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout);
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout_expanded);

        Intent prevIntent = new Intent("csn.readnumber.musicplayer.action.PREVIOUS", null, context, MusicService.class);
        // The four service intents share request code 0 and flags 0 but differ in action, so each
        // resolves to its own PendingIntent.
        PendingIntent prevPIntent = PendingIntent.getService(context, 0, prevIntent, 0);

        Intent runIntent = new Intent("csn.musicplayer.action.TOGGLE_PLAYBACK", null, context, MusicService.class);
        PendingIntent runPIntent = PendingIntent.getService(context, 0, runIntent, 0);

        Intent skipIntent = new Intent("csn.readnumber.musicplayer.action.SKIP", null, context, MusicService.class);
        PendingIntent skipPIntent = PendingIntent.getService(context, 0, skipIntent, 0);

        Intent collapseIntent = new Intent("csn.readnumber.musicplayer.action.STOP", null, context, MusicService.class);
        PendingIntent collapsePIntent = PendingIntent.getService(context, 0, collapseIntent, 0);

        // The button shows the action a tap would take: pause while playing, play otherwise.
        if (playing) {
            notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.ic_pause_white_36dp);
            expandedView.setImageViewResource(R.id.notification_base_play, R.drawable.ic_pause_white_36dp);
        } else {
            notificationView.setImageViewResource(R.id.notification_base_play, R.drawable.ic_play_white_36dp);
            expandedView.setImageViewResource(R.id.notification_base_play, R.drawable.ic_play_white_36dp);
        }

        notificationView.setTextViewText(R.id.notification_base_line_one, title);
        notificationView.setTextViewText(R.id.notification_base_line_two, artist);

        expandedView.setTextViewText(R.id.notification_base_line_one, title);
        expandedView.setTextViewText(R.id.notification_base_line_two, artist);

        notificationView.setOnClickPendingIntent(R.id.notification_base_play, runPIntent);
        notificationView.setOnClickPendingIntent(R.id.notification_base_next, skipPIntent);
        notificationView.setOnClickPendingIntent(R.id.notification_base_previous, prevPIntent);
        notificationView.setOnClickPendingIntent(R.id.notification_base_collapse, collapsePIntent);

        expandedView.setOnClickPendingIntent(R.id.notification_base_play, runPIntent);
        expandedView.setOnClickPendingIntent(R.id.notification_base_next, skipPIntent);
        expandedView.setOnClickPendingIntent(R.id.notification_base_previous, prevPIntent);
        expandedView.setOnClickPendingIntent(R.id.notification_base_collapse, collapsePIntent);

        if (art != null) {
            // 128 dp converted to pixels for the current screen, e.g. 256 px at a density of 2.0;
            // the scaled copy replaces only the local art reference.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, context.getResources().getDisplayMetrics());
            art = Bitmap.createScaledBitmap(art, px, px, true);
            notificationView.setImageViewBitmap(R.id.notification_base_image, art);
            expandedView.setImageViewBitmap(R.id.notification_base_image, art);
        } else {
            // Without art both layouts fall back to the cd drawable.
            notificationView.setImageViewResource(R.id.notification_base_image, R.drawable.ic_cd);
            expandedView.setImageViewResource(R.id.notification_base_image, R.drawable.ic_cd);
        }

        builder.setContent(notificationView);
        builder.setCustomBigContentView(expandedView);

        Notification notification = builder.build();
        // Assigning rather than or-ing replaces any flags the builder set with these three, which
        // keep the notification ongoing and not clearable by the user.
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        return notification;
    }
}
