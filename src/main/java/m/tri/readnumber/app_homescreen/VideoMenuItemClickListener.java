/*
 * Carries out the chosen entry of the long-press video menu. Menu index 0 starts a DownloadHelper
 * for the song, index 1 opens Select_Download, and index 2 toggles the song as a favourite. The
 * song comes from the adapter list at the position captured by ItemLongClickListener.
 */
package m.tri.readnumber.app_homescreen;

import android.content.Intent;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import readnumber.login.FavouriteToggler;
import app.tri.readnumber.select_download.DownloadHelper;
import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.NetworkUtils2;

class VideoMenuItemClickListener implements OnItemClickListener {
    final ItemLongClickListener parentListener;

    VideoMenuItemClickListener(ItemLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        // The list may have been cleared or shortened since the dialog opened, so the captured
        // position is checked against its current size.
        if (parentListener.adapter.songs.size() > 0 && parentListener.position < parentListener.adapter.songs.size()) {

            if (position == 0) {
                // Each action is abandoned when checkNetworkOrToast returns true.
                if (NetworkUtils2.checkNetworkOrToast(parentListener.adapter.context)) {
                    return;
                }

                new DownloadHelper(parentListener.adapter.context,
                    parentListener.adapter.songs.get(parentListener.position));

            }

            if (position == 1) {
                if (NetworkUtils2.checkNetworkOrToast(parentListener.adapter.context)) {
                    return;
                }

                Baihat playlist = new Baihat();

                    ArrayList<Sourse> songs = new ArrayList<>();
                    songs.add(parentListener.adapter.songs.get(parentListener.position));
                    // The adapter's song list is handed to the next screen through the static
                    // MyApplication.sharedPlaylist; the Intent itself carries no data.
                    playlist.setSources(parentListener.adapter.songs);
                    MyApplication.sharedPlaylist = playlist;
                    Intent intent = new Intent(parentListener.adapter.context, Select_Download.class);
                    parentListener.adapter.context.startActivity(intent);

            }

            if (position == 2) {
                if (NetworkUtils2.checkNetworkOrToast(parentListener.adapter.context)) {
                    return;
                }
                // Adding to favourites requires a logged-in session
                if (CookieStore.getCookies(parentListener.adapter.context) == null || CookieStore.getCookies(parentListener.adapter.context).size() ==0) {
                    AppUtils.showLoginDialog(parentListener.adapter.context);
                    return;
                }


                // The song's URL is the key passed to FavouriteToggler; the result arrives in
                // VideoFavouriteResultCallback.
                Sourse mSourse= parentListener.adapter.songs.get(parentListener.position);
                String key = mSourse.getUrl();
                new FavouriteToggler(parentListener.adapter.context, key, false,
                    new VideoFavouriteResultCallback(this));

            }
        }

    }
}
