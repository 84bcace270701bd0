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
            int result = intent.getIntExtra("type", -1);
            switch (result) {
                case 15: {

                    Baihat result2 = AppUtils
                            .copyBaihat(MyApplication.tempPlaylist);
                    if (result2 == null || result2.getSources() == null
                            || result2.getSources().size() == 0)
                        return;
                    owner.song = result2;
                    String thisSource = result2.getSources()
                            .get(result2.getCurrentIndex()).getUrl();
                    if (!owner.currentSourceUrl.equals(thisSource)) {
                        owner.currentSourceUrl = "";
                        if (result2.getUrls().size() > 0) {
                            owner.currentSourceUrl = thisSource;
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
