package m.tri.readnumber.f_album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppConfig;

public class BackgroundReceiver extends BroadcastReceiver {
    final DetailAlbumActivity activity;

    public BackgroundReceiver(DetailAlbumActivity activity){
        super();
        this.activity=activity;
    }

    public void onReceive(Context context, Intent intent) {
        handleBroadcast(intent);
    }

    private void handleBroadcast(Intent intent) {
        if ((intent != null) && (intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground"))) {
            // event code carried in the "type" extra
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 18:{
                    if(((TextUtils.isEmpty(this.activity.theme)) || (this.activity.theme.equals("dark"))) && (AppConfig.blurBackground)) {
                        this.activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.mWindowBackground_dark));
                    }

                    break;
                }

                case 26:{
                    this.activity.applyThemeBackground();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
