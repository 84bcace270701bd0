package m.tri.readnumber.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppUtils;

public class Frag_Lyric$MyReceiver extends BroadcastReceiver {
    final Frag_Lyric owner;


    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);

    }

    private void handleIntent(Intent intent) {
        if (intent == null)
            return;
        if (intent.getAction().equals(
                "csn.readnumber.music_playing.PlayMusicBackground")) {
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 15: {

                    Baihat baihat = AppUtils
                            .copyBaihat(MyApplication.tempPlaylist);
                    if (baihat == null || baihat.getSources() == null
                            || baihat.getSources().size() == 0)
                        return;
                    owner.song = baihat;
                    String sourceUrl = baihat.getSources()
                            .get(baihat.getCurrentIndex()).getUrl();
                    if (!owner.currentSourceUrl.equals(sourceUrl)) {
                        owner.currentSourceUrl = "";
                        if (baihat.getUrls().size() > 0) {
                            owner.currentSourceUrl = sourceUrl;
                        }
                        owner.refreshContent();
                    }
                    break;
                }

            }
        }
    }

    public Frag_Lyric$MyReceiver(Frag_Lyric owner) {
        this.owner = owner;
    }
}
