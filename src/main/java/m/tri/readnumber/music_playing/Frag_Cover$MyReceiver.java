package m.tri.readnumber.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;

public class Frag_Cover$MyReceiver extends BroadcastReceiver {
    public Frag_Cover$MyReceiver(Frag_Cover cover) {
        super();
        owner = cover;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null || !intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground")) {
            return;
        } else {
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                default:
                    break;

                case 14:
                    Boolean isPlaying = intent.getBooleanExtra("is_play", false);
                    if (AppConfig.rotationCover) {
                        if (isPlaying) owner.startRotation();
                        else owner.stopRotation();
                    }
                    break;

                case 26:
                    if (AppConfig.currentCover != null) {
                        owner.coverDrawable = RoundedBitmapDrawableFactory.create(owner.getResources(), AppConfig.currentCover);
                        owner.coverDrawable.setCircular(true);
                        owner.coverView.setImageDrawable(owner.coverDrawable);
                    } else {
                        owner.coverView.setImageResource(R.drawable.ic_cd);
                    }
                    break;

                case 15:
                    Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);
                    if (baihat != null && baihat.getSources() != null && baihat.getSources().size() != 0) {
                        Log.d("broadcast Create", "# null cover");
                        owner.currentSong = baihat;
                        String url = baihat.getSources().get(baihat.getCurrentIndex()).getUrl();
                        if (!owner.currentUrl.equals(url)) {
                            owner.currentUrl = "";
                            if (baihat.getUrls().size() > 0) {
                                owner.currentUrl = url;
                            }
                            owner.updateControls();
                        }
                    }
                    break;
            }

        }
    }

    final Frag_Cover owner;
}
