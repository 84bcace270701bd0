/*
 * Carries out the choice made in a song's long-press menu by index: 0 deletes that song from
 * history, 1 asks before deleting all history, 2 opens the add-to-playlist dialog and 3 adds the
 * song to the now-playing list. The song is found by the position captured in the long-click
 * listener.
 */
package readnumber.history;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.playlist.SongSelectDialog;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.DialogUtils;

class MenuItemListener implements OnItemClickListener {
    final SongLongClickListener longClickOwner;

    MenuItemListener(SongLongClickListener longClickOwner) {
        this.longClickOwner = longClickOwner;
    }

    //handle a menu item
    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        // The captured position can be stale after removals, so nothing happens when it is past
        // the end, e.g. position 4 once the list has 4 songs.
        if (longClickOwner.adapter.songs.size() > 0 && longClickOwner.position < longClickOwner.adapter.songs.size()) {
            //delete this item
            if (position == 0) {
                // Deleted from the database by URL first, then from the adapter.
                new PlaylistDatabase(longClickOwner.adapter.context).deleteHistory(longClickOwner.adapter.songs.get(longClickOwner.position).getUrl());
                longClickOwner.adapter.removeAt(longClickOwner.position);
            }
            //delete all item
            if (position == 1) {
                // Clearing happens only in DeleteConfirmListener, once the user confirms.
                DialogUtils.showConfirmDialog(longClickOwner.adapter.context.getString(R.string.del_history), longClickOwner.adapter.context.getString(R.string.del_history_all_mess), longClickOwner.adapter.context.getString(R.string.delete), longClickOwner.adapter.context.getString(R.string.no), new DeleteConfirmListener(this), null, longClickOwner.adapter.context,true);
            }
            if (position == 2) {
                // Marks the chosen song with display state 10 before the dialog gets the whole
                // list.
                longClickOwner.adapter.songs.get(longClickOwner.position).setDisplayState(10);
                new SongSelectDialog(longClickOwner.adapter.context, longClickOwner.adapter.songs);
            }
            if (position == 3) {
                // If a now-playing list exists, the song is appended only when no entry has its
                // URL, and the service is told to update. Without one, the tap is handled like a
                // normal item click. The toast shows in every case.
                if (MyApplication.tempPlaylist != null) {
                    boolean isExist = false;    //check song is exist in tempPlaylist
                    for (Sourse sourse : MyApplication.tempPlaylist.getSources()) {
                        if (sourse.getUrl().equals(longClickOwner.adapter.songs.get(longClickOwner.position).getUrl())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        MyApplication.tempPlaylist.getSources().add(longClickOwner.adapter.songs.get(longClickOwner.position));
                        Intent intent = new Intent("csn.readnumber.musicplayer.action.UPDATE", null, longClickOwner.adapter.context, MusicService.class);
                        longClickOwner.adapter.context.startService(intent);
                    }
                }
                else {
                    longClickOwner.adapter.listener.onItemClick(longClickOwner.holder.itemView,longClickOwner.position);
                }
                Toast toast = Toast.makeText(longClickOwner.adapter.context, longClickOwner.adapter.context.getString(R.string.noti_add_to_now_playing), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

}
