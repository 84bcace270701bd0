/*
 * Carries out the item picked in a song's long-press menu, using the adapter, position and holder
 * held by the parent listener. Item 0 deletes the song from the database playlist and from the
 * list. Item 1 marks it selected and opens SongSelectDialog. Item 2 appends it to the current
 * queue in MyApplication.tempPlaylist, or starts a new queue when none exists.
 */
package m.tri.readnumber.playlist;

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
import m.tri.readnumber.services.music_playing.MusicService;

class SongMenuClickListener implements OnItemClickListener {

    final SongLongClickListener parentListener;

    SongMenuClickListener(SongLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        // The position was captured when the row was bound, so it is rechecked against the current
        // list before any item uses it.
        if (parentListener.adapter.songs.size() > 0 && parentListener.position < parentListener.adapter.songs.size()) {
            if (position == 0) {
                //Xoá khỏi playlist
                parentListener.adapter.database = new PlaylistDatabase(parentListener.adapter.context);
                // A song leaves the list only when removeSong returns non-zero.
                // notifyDataSetChanged then rebinds every row, so later rows get long-click
                // listeners with their shifted positions.
                if (parentListener.adapter.database.removeSong(parentListener.adapter.playlistId, parentListener.adapter.songs.get(parentListener.position)) != 0) {
                    parentListener.adapter.songs.remove(parentListener.position);
                    parentListener.adapter.notifyDataSetChanged();
                }
            }
            if (position == 1) {
                //Chọn
                parentListener.adapter.songs.get(parentListener.position).setDisplayState(10);
                // The song is marked 10 before the list is passed on, so it is already selected in
                // what the dialog receives.
                new SongSelectDialog(parentListener.adapter.context,parentListener.adapter.songs);
            }
            if (position == 2) {
                // Add to now playing
                if (MyApplication.tempPlaylist != null) {
                    boolean duplicate = false;
                    // Songs are matched by URL, so a track already in the queue is not added
                    // again.
                    for (Sourse temp : MyApplication.tempPlaylist.getSources()) {
                        if (temp.getUrl().equals(parentListener.adapter.songs.get(parentListener.position).getUrl())) {
                            duplicate = true;
                            break;
                        }
                    }

                    if (!duplicate) {
                        // The shared queue's source list is changed in place, and MusicService is
                        // told through the UPDATE action.
                        MyApplication.tempPlaylist.getSources().add(parentListener.adapter.songs.get(parentListener.position));

                        Intent intent = new Intent("csn.readnumber.musicplayer.action.UPDATE", null, parentListener.adapter.context,
                                MusicService.class);
                        parentListener.adapter.context.startService(intent);
                    }
                } else {
                    // With no queue yet, the tap is replayed through the row click listener, which
                    // builds a new one.
                    parentListener.adapter.listener.onSongClick(parentListener.holder.itemView, parentListener.position);
                }
                // The toast shows for item 2 even when the song was a duplicate and nothing was
                // added.
                Toast mToast = Toast.makeText(parentListener.adapter.context, parentListener.adapter.context.getString(R.string.noti_add_to_now_playing), Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }
}
