/*
 * Handles a choice in a playlist row's menu. It closes the dialog, then either adds the row's song
 * to a playlist, downloads it, or removes it from the queue.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;

import app.tri.readnumber.select_download.DownloadHelper;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.playlist.SongSelectDialog;
import m.tri.readnumber.utils.NetworkUtils2;

class MenuItemSelectListener implements OnItemClickListener {
    final CurrentPlaylistAdapter adapter;
    final int position;
    final boolean isOnline;

    MenuItemSelectListener(CurrentPlaylistAdapter adapter, int position, boolean isOnline) {
        this.adapter = adapter;
        this.position = position;
        this.isOnline = isOnline;
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int which) {
        dialog.dismiss();
        // The list may have shrunk since the menu opened, so a stale position does nothing.
        if (position >= adapter.items.size()) return;
        // Only online rows have download as choice 1. For other rows, choice 1 and any later
        // choice fall through to removal, and for online rows so does choice 2 and above.
        if (which == 0) {
            ArrayList<Sourse> songs = new ArrayList<>();
            songs.add(adapter.items.get(position));
            new SongSelectDialog(adapter.context, songs);
        } else if (isOnline && which == 1) {
            // A true result from the network check stops the download.
            if (NetworkUtils2.checkNetworkOrToast(adapter.context)) return;
            new DownloadHelper(adapter.context, adapter.items.get(position));
        } else {
            adapter.onItemDismiss(position);
        }
    }
}
