package m.tri.readnumber.offline.offline_folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import m.tri.readnumber.utils.MediaConstants;

public class ListFolder$MyReceiver extends BroadcastReceiver {

    final ListFolder fragment;

    public ListFolder$MyReceiver(ListFolder listfolder) {
        fragment = listfolder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
                || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED) || intent.getAction().equals(MediaConstants.mediaChangeAction))) {
            if (intent.getAction().equals(MediaConstants.mediaChangeAction)) {
                if (fragment.isAdded()) {
                    fragment.loadFolders();
                }
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new RescanRunnable(this), 1000);
            }
        }
    }
}
