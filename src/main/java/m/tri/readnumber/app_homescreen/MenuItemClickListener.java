/*
 * Handles a choice in the long-press menu for one home-list song, chosen by the position stored in
 * the parent SongLongClickListener. Menu positions 0 to 4 follow the icon order set there:
 * download, download selection, favourite, add to playlist and add to the play queue. The
 * network-bound items stop early when NetworkUtils2.checkNetworkOrToast returns true, and
 * favouriting also needs stored cookies.
 */
package m.tri.readnumber.app_homescreen;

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

class MenuItemClickListener implements OnItemClickListener {
    final SongLongClickListener parent;

    MenuItemClickListener(SongLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(final DialogPlus dialog, Object item, View view, int position) {
        // The stored position dates from bind time, so it is checked against the current list
        // size. After clearSongs the list may be shorter, and then the click does nothing.
        if(parent.adapter.songs.size()>0 && parent.position < parent.adapter.songs.size()) {
            if(position==0){
                if(NetworkUtils2.checkNetworkOrToast(parent.adapter.context))
                    return;
                // Constructing DownloadHelper with the context and the chosen song is the whole
                // action for this item.
                DownloadHelper downloadHelper = new DownloadHelper(parent.adapter.context, parent.adapter.songs.get(parent.position));
            }
            if(position==1){
                if(NetworkUtils2.checkNetworkOrToast(parent.adapter.context))
                    return;
                Baihat playlist = new Baihat();
                ArrayList<Sourse> songs=new ArrayList<>();
                songs.add(parent.adapter.songs.get(parent.position));
                // The whole adapter list is handed over through the static
                // MyApplication.sharedPlaylist before the Select_Download activity starts.
                playlist.setSources(parent.adapter.songs);//download all

                MyApplication.sharedPlaylist = playlist;
                Intent intent = new Intent(parent.adapter.context, Select_Download.class);
                parent.adapter.context.startActivity(intent);

            }
            if(position==2){
                if(NetworkUtils2.checkNetworkOrToast(parent.adapter.context))
                    return;
                // A null or empty cookie map counts as logged out, so the login dialog opens
                // instead of the toggle.
                if(CookieStore.getCookies(parent.adapter.context) == null || CookieStore.getCookies(parent.adapter.context).size()==0) {
                    AppUtils.showLoginDialog(parent.adapter.context);
                    return;
                }
                String url = parent.adapter.songs.get(parent.position).getUrl();
                // The toggle reports back through FavouriteResultCallback, which shows the result
                // toast.
                FavouriteToggler favouriteToggler = new FavouriteToggler(parent.adapter.context, url, false, new FavouriteResultCallback(this));
            }
            if(position==3){
                // The chosen song is marked with display state 10 before the dialog receives the
                // whole list.
                parent.adapter.songs.get(parent.position).setDisplayState(10);
                SongSelectDialog playlistSelectDialog = new SongSelectDialog(parent.adapter.context, parent.adapter.songs);
            }
            if(position == 4){
                //add to queue
                if (MyApplication.tempPlaylist != null) {
                    boolean found = false;
                    // Duplicates are found by URL equality. A song already queued is not added
                    // again, and the service is not notified.
                    for (Sourse song : MyApplication.tempPlaylist.getSources()) {
                        if (song.getUrl().equals(parent.adapter.songs.get(parent.position).getUrl())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {

                        MyApplication.tempPlaylist.getSources().add(parent.adapter.songs.get(parent.position));
                        // The UPDATE action is sent to MusicService only after a song has actually
                        // been appended to the queue.
                        Intent i_updateService = new Intent("csn.readnumber.musicplayer.action.UPDATE");
                        i_updateService.setClass(parent.adapter.context, MusicService.class);
                        parent.adapter.context.startService(i_updateService);
                    }
                } else {

                    parent.adapter.listener.onItemClick(parent.holder.itemView, parent.position);
                }
                // The toast shows in both branches, including when the song was already queued.
                Toast toast = Toast.makeText(parent.adapter.context, parent.adapter.context.getString(R.string.noti_add_to_now_playing), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }



}
