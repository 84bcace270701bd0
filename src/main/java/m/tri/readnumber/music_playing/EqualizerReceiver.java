package m.tri.readnumber.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The player's menu item "Hiệu ứng âm thanh" (broadcast MuzclickHieuUng): opens the equalizer screen
 */
public class EqualizerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver's context is not an activity, so NEW_TASK is needed to start a screen from
        // it.
        context.startActivity(new Intent(context, Equalizer_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
