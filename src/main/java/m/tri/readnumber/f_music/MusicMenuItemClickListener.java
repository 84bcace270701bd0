package m.tri.readnumber.f_music;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import readnumber.login.FavouriteToggler;
import m.tri.readnumber.playlist.SongSelectDialog;
import app.tri.readnumber.select_download.DownloadHelper;
import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.NetworkUtils2;

/**
 * Runs the menu action chosen for a SongAdapter row. The dialog position is the index into the
 * menu built by MusicMenuClickListener.
 */
class MusicMenuItemClickListener implements OnItemClickListener {
    final MusicMenuClickListener menuHolder;

    MusicMenuItemClickListener(MusicMenuClickListener menuHolder) {
        this.menuHolder = menuHolder;
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, final View view, int position) {
        // The song list may have changed while the dialog was open, so the stored row position is
        // rechecked before use.
        if (menuHolder.adapter.songs.size() > 0 && menuHolder.position < menuHolder.adapter.songs.size()) {
            if (position == 0) {
                menuHolder.adapter.songs.get(menuHolder.position).setDisplayState(View.VISIBLE);
                menuHolder.adapter.notifyItemChanged(menuHolder.position);
            }

            if (position == 1) {
                // When the network check returns true, the action is dropped.
                if (NetworkUtils2.checkNetworkOrToast(menuHolder.adapter.context)) return;
                DownloadHelper dh = new DownloadHelper(menuHolder.adapter.context, menuHolder.adapter.songs.get(menuHolder.position));
            }

            if (position == 2) {
                if (NetworkUtils2.checkNetworkOrToast(menuHolder.adapter.context)) return;
                Baihat playlist = new Baihat();
                ArrayList<Sourse> songSelect = new ArrayList<>();
                songSelect.add(menuHolder.adapter.songs.get(menuHolder.position));
                playlist.setSources(menuHolder.adapter.songs);
                // The playlist is handed over through a static field, not the Intent.
                MyApplication.sharedPlaylist = playlist;
                Intent i = new Intent(menuHolder.adapter.context, Select_Download.class);
                menuHolder.adapter.context.startActivity(i);
            }

            if (position == 3) {
                if (NetworkUtils2.checkNetworkOrToast(menuHolder.adapter.context)) return;
                // No stored cookies means no login session, so the login dialog is shown instead
                // of toggling the favourite.
                if (CookieStore.getCookies(menuHolder.adapter.context) == null || CookieStore.getCookies(menuHolder.adapter.context).size() == 0) {
                    AppUtils.showLoginDialog(menuHolder.adapter.context);
                } else {
                    String url = menuHolder.adapter.songs.get(menuHolder.position).getUrl();
                    FavouriteToggler favouriteToggler = new FavouriteToggler(menuHolder.adapter.context, url, false, new FavouriteResultCallback(this));
                }
            }

            if (position == 4) {
                menuHolder.adapter.songs.get(menuHolder.position).setDisplayState(10);
                SongSelectDialog addToPlaylistDialog = new SongSelectDialog(menuHolder.adapter.context, menuHolder.adapter.songs);
            }

            if (position == 5) {
                if (MyApplication.tempPlaylist != null) {
                    // Tells MusicService to reload the queue after the song is added.
                    MyApplication.tempPlaylist.getSources().add(menuHolder.adapter.songs.get(menuHolder.position));
                    Intent iUpdate = new Intent("csn.readnumber.musicplayer.action.UPDATE", null, menuHolder.adapter.context, MusicService.class);
                    menuHolder.adapter.context.startService(iUpdate);
                } else {
                    // With no current queue, the click is forwarded to the row's callback using
                    // the bound position.
                    menuHolder.adapter.itemClickCallback.onItemClick(view, menuHolder.position);
                }
                Toast toast = Toast.makeText(menuHolder.adapter.context,
                        menuHolder.adapter.context.getString(R.string.noti_add_to_now_playing), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

}
