package app.tri.readnumber.select_download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppConfig;

// Khi có dữ liệu chia sẻ tới, tiến hành setting lại giao diên hoặc background
public class Select_Download$MyReceiver extends BroadcastReceiver {
    final Select_Download activity;

    public Select_Download$MyReceiver(Select_Download activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground")) {

            int actionCode = intent.getIntExtra("type", -1);
            switch (actionCode) {
                case 26:
                    activity.applyBackground();
                    break;
                case 18:
                    if (TextUtils.isEmpty(activity.theme) || activity.theme.equals("dark")) {
                        if (AppConfig.blurBackground)
                            activity.findViewById(R.id.layoutMain).setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.mWindowBackground_dark));
                    }

                    break;

            }


        }
    }

}
