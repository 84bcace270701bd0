/*
 * Acts on a tap in one song's long-press menu. Item 0 opens a SongSelectDialog over the adapter's
 * songs, and item 1 adds the song to the now-playing list or plays it. Item 2 either downloads the
 * song (online) or asks before deleting it (local). The song's position, its holder and the
 * adapter all come from the SongLongClickListener that built this listener.
 */
package m.tri.readnumber.offline.offline_music;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.NetworkUtils2;
import app.tri.readnumber.select_download.DownloadHelper;
import m.tri.readnumber.playlist.SongSelectDialog;

class MenuItemClickListener implements OnItemClickListener {

    final SongLongClickListener longClick;
    final boolean online;

    MenuItemClickListener(SongLongClickListener longClick, boolean online) {
        this.longClick = longClick;
        this.online = online;
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        // Ignores the tap if the list has emptied or shrunk below the captured position since the
        // menu opened.
        if (longClick.adapter.songs.size() <= 0
                || longClick.position >= longClick.adapter.songs.size()) {
            return;
        }
        if (position == 0) {
            // Marks the chosen song with display state 10 before the dialog is built over the
            // whole list.
            longClick.adapter.songs.get(longClick.position).setDisplayState(10);
            new SongSelectDialog(longClick.adapter.context, longClick.adapter.songs);
        }
        if (position == 1) {
            // With a temp playlist present, the song is appended only if no entry has the same
            // URL, and the service is then sent an UPDATE action; without one, the adapter's click
            // listener plays it as if the row were tapped. The toast shows in every case, even
            // when the song was already in the list.
            if (MyApplication.tempPlaylist != null) {
                boolean isHave = false;
                //check whether the song is already in the playlist
                for (Sourse s : MyApplication.tempPlaylist.getSources()) {
                    if (s.getUrl().equals(longClick.adapter.songs.get(longClick.position).getUrl())) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    MyApplication.tempPlaylist.getSources().add(longClick.adapter.songs.get(longClick.position));
                    Intent service = new Intent("csn.readnumber.musicplayer.action.UPDATE",
                            null, longClick.adapter.context, MusicService.class);
                    longClick.adapter.context.startService(service);
                }
            } else {
                longClick.adapter.listener.onItemClick(longClick.holder.itemView, longClick.position);
            }
            Toast toast = Toast.makeText(longClick.adapter.context,
                    longClick.adapter.context.getString(R.string.noti_add_to_now_playing),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (position == 2) {
            if (online) {
                //Download
                if (NetworkUtils2.checkNetworkOrToast(longClick.adapter.context)) {
                    return;
                }
                new DownloadHelper(longClick.adapter.context,
                        longClick.adapter.songs.get(longClick.position));
            } else {
                //delete
                DialogUtils.showConfirmDialog(longClick.adapter.context
                                .getString(R.string.del_music),
                        longClick.adapter.context
                                .getString(R.string.del_music_mess), longClick.adapter.context
                                .getString(R.string.delete), longClick.adapter.context
                                .getString(R.string.no), new DeleteConfirmListener(this),
                        null,
                        longClick.adapter.context, true);
            }
        }
    }
}
