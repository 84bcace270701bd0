/*
 * Handles a choice in a row's DialogPlus menu for the favourites list. It reads the adapter, row
 * position and holder from its FavouriteMenuClickListener, and the item index picks the action.
 * The actions are: expand the row, download, open the download selection, remove from favourites,
 * open the song selection dialog, or add to the now playing list. Removal is asynchronous:
 * FavouriteDeleter reports to UnfavouriteResultHandler, which reads the same position back through
 * this listener.
 */
package readnumber.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.playlist.SongSelectDialog;
import app.tri.readnumber.select_download.DownloadHelper;
import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

class MenuItemClickListener implements OnItemClickListener
    {
        /**
         * Gives access to the adapter, the row position captured when the menu opened, and that
         * row's view holder.
         */
        final FavouriteMenuClickListener menuListener;

                    MenuItemClickListener(FavouriteMenuClickListener menuListener)
            {
                this.menuListener = menuListener;
            }

        @Override
        public void onItemClick(DialogPlus dialogPlus, Object obj, View view, int i)
        {
            // The position was fixed when the menu opened, so this check prevents an out-of-range
            // get if the list has shrunk since. With an empty list, no item does anything.
            if (menuListener.sourceAdapter.sources.size() > 0 && menuListener.position < menuListener.sourceAdapter.sources.size())
            {
                // Index 0 sets the row to VISIBLE, the same state that
                // FavouriteItemClickListener.onHideClick later collapses.
                if (i == 0)
                {
                    menuListener.sourceAdapter.sources.get(menuListener.position).setDisplayState(View.VISIBLE);
                    menuListener.sourceAdapter.notifyDataSetChanged();
                }
                if (i == 1)
                {
                    // Items that need the network stop here when this check returns true.
                    if (NetworkUtils2.checkNetworkOrToast(menuListener.sourceAdapter.context))
                    {
                        return;
                    }
                    // A DownloadHelper is created for the selected source, and no reference to it
                    // is kept.
                    new DownloadHelper(menuListener.sourceAdapter.context, menuListener.sourceAdapter.sources.get(menuListener.position));
                }
                if (i == 2)
                {
                    if (NetworkUtils2.checkNetworkOrToast(menuListener.sourceAdapter.context))
                    {
                        return;
                    }
                    Baihat baihat = new Baihat();
                    obj = new ArrayList();
                    ((ArrayList)obj).add(menuListener.sourceAdapter.sources.get(menuListener.position));
                    // The whole adapter list, not only the chosen song, goes into the shared
                    // playlist that Select_Download opens with.
                    baihat.setSources(menuListener.sourceAdapter.sources);
                    MyApplication.sharedPlaylist = baihat;
                    Intent intent = new Intent(menuListener.sourceAdapter.context, Select_Download.class);
                    menuListener.sourceAdapter.context.startActivity(intent);
                }
                if (i == 3)
                {
                    // The favourite to remove is identified only by its URL. The list itself
                    // changes later, in UnfavouriteResultHandler, once the result arrives.
                    new FavouriteDeleter(menuListener.sourceAdapter.context, menuListener.sourceAdapter.sources.get(menuListener.position).getUrl(), new UnfavouriteResultHandler(this));
                }
                if (i == 4)
                {
                    // The chosen row is tagged with display state 10, and SongSelectDialog then
                    // gets the whole list with that tag in place.
                    menuListener.sourceAdapter.sources.get(menuListener.position).setDisplayState(10);
                    new SongSelectDialog(menuListener.sourceAdapter.context, menuListener.sourceAdapter.sources);
                }
                if (i == 5)
                {
                    // Becomes true when the song's URL already appears in the now playing list;
                    // duplicates are matched by URL only.
                    boolean queued = false;
                    if (MyApplication.tempPlaylist != null)
                    {
                        // add the song to the now playing list only if it is not there yet
                        Iterator iterator = MyApplication.tempPlaylist.getSources().iterator();
                        // The loop scans the whole list without stopping at a match; it ends only
                        // when the iterator runs out.
                        do
                        {
                            if (!iterator.hasNext())
                            {
                                break;
                            }
                            if (((Sourse)iterator.next()).getUrl().equals(menuListener.sourceAdapter.sources.get(menuListener.position).getUrl()))
                            {
                                queued = true;
                            }
                        } while (true);
                        if (!queued)
                        {
                            // The UPDATE action is sent only after an actual append, so the
                            // service is not notified when the list is unchanged.
                            MyApplication.tempPlaylist.getSources().add(menuListener.sourceAdapter.sources.get(menuListener.position));
                            Intent intent = new Intent("csn.readnumber.musicplayer.action.UPDATE", null, menuListener.sourceAdapter.context, MusicService.class);
                            menuListener.sourceAdapter.context.startService(intent);
                        }
                    } else
                    {
                        // When there is no now playing list yet, the adapter's song-click listener
                        // handles the item as a tap on this row.
                        menuListener.sourceAdapter.listener.onSongClick(menuListener.holder.itemView, menuListener.position);
                    }
                    // The toast appears in every case, including when the song was already queued.
                    Toast toast = Toast.makeText(menuListener.sourceAdapter.context, menuListener.sourceAdapter.context.getString(R.string.noti_add_to_now_playing), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }
