package m.tri.readnumber.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppConfig;

public class PlayList_Activity$MyReceiver extends BroadcastReceiver {


    final PlayList_Activity activity;

    public PlayList_Activity$MyReceiver(PlayList_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if ((intent != null) && (intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground"))) {
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 18:
                    if (TextUtils.isEmpty(this.activity.theme) || this.activity.theme.equals("dark")) {
                        if (AppConfig.blurBackground) {
                            this.activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.mWindowBackground_dark));
                        }
                    }
                    break;
                case 26 :
                    if (TextUtils.isEmpty(this.activity.theme) || this.activity.theme.equals("dark")) {
                        if (AppConfig.blurBackground) {
                            if (AppConfig.backgroundBitmap != null)
                                this.activity.applyBackground();
                            else
                                this.activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext() ,R.color.gray_xlight));
                        }
                    }
            }
        }
    }

}
