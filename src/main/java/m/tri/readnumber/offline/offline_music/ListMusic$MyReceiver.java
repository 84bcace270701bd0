package m.tri.readnumber.offline.offline_music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import m.tri.readnumber.utils.MediaConstants;

public class ListMusic$MyReceiver extends BroadcastReceiver{

    final ListMusic fragment;

    public ListMusic$MyReceiver(ListMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null
                || !(intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
                || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || intent.getAction().equals(MediaConstants.mediaChangeAction))) {
            return;
        }
        if (intent.getAction().equals(MediaConstants.mediaChangeAction)) {
            if (fragment.isAdded()) {
                fragment.loadSongs();
            }
        } else {
            //wait a second before reloading songs
            new Handler().postDelayed(new ReloadRunnable(this), 1000);
        }
    }
}
