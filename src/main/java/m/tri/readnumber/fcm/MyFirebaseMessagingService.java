/*
 * Turns each push message's data payload into a notification. Tapping it opens MainActivity with
 * the payload's type as an int extra and its link as a string extra. The payload's title and
 * message fields become the notification text.
 */
package m.tri.readnumber.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import m.tri.readnumber.R;
import readnumber.app.MainActivity;

// push message -> notification opening MainActivity with extras type (1 song link, 2 update APK) and link
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Every message uses the same id, so a new push replaces a notification that is still shown
     * instead of adding another.
     */
    public static int notificationId = 1410;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("type");

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A missing type becomes 0. A type that is not a whole number makes parseInt throw
        // NumberFormatException, and no notification is posted.
        intent.putExtra("type", type == null ? 0 : Integer.parseInt(type));
        intent.putExtra("link", data.get("link"));
        // With request code 0 and FLAG_UPDATE_CURRENT, the same pending intent is reused and
        // refreshed with the latest extras each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "csn")
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }
}
