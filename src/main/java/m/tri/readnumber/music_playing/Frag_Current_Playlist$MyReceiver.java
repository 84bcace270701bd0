package m.tri.readnumber.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppUtils;

public class Frag_Current_Playlist$MyReceiver extends BroadcastReceiver {

    final Frag_Current_Playlist owner;


    public Frag_Current_Playlist$MyReceiver(Frag_Current_Playlist playlist) {
        super();
        owner = playlist;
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
                    owner.isPlaying = intent.getBooleanExtra("is_play", false);
                    if (owner.playlistAdapter != null) {
                        owner.playlistAdapter.setPlaying(owner.isPlaying);
                    }
                    break;

                case 15:
                    Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);
                    if (baihat != null && baihat.getSources() != null && baihat.getSources().size() != 0) {
                        owner.currentSong = baihat;
                        String url = baihat.getSources().get(baihat.getCurrentIndex()).getUrl();
                        if (!owner.currentUrl.equals(url)) {
                            owner.currentUrl = "";
                            if (baihat.getUrls().size() > 0) {
                                owner.currentUrl = url;
                            }
                            owner.refreshList();
                        }
                    }
                    break;

                case 27:
                    owner.refreshList();
                    break;
            }

        }
    }
}
