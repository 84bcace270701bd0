/*
 * Handles row actions for the favourites tab. A tap wraps the tab's whole song list in a Baihat
 * that starts at the tapped index. Video clips pause the music service and open PlayVideo through
 * MyApplication.selectedPlaylist. Other items go to MusicService through
 * MyApplication.tempPlaylist. Delete and hide both collapse an expanded row, and the menu button
 * hands the row to a FavouriteMenuClickListener.
 */
package readnumber.login;

import android.content.Intent;
import android.view.View;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.f_videoclip.PlayVideo;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

class FavouriteItemClickListener
        implements SongClickListener
{
    final TabFavourite tab;

                FavouriteItemClickListener(TabFavourite tabfavourite)
    {
        tab = tabfavourite;
    }

    @Override
    public void onSongClick(View view, int position)
    {
        // When this check returns true, the tap is dropped and nothing starts playing.
        if (NetworkUtils2.checkNetworkOrToast(tab.getActivity()))
        {
            return;
        }
        Baihat baihat = new Baihat();
        baihat.setSources(tab.songs);
        baihat.setCurrentIndex(position);
        baihat.setAutoPlay(true);
        // This uses contains rather than equals, so any type string that holds "Video Clip" is
        // played as video.
        if (tab.songs.get(position).getType().contains("Video Clip"))
        {
            // The pause is sent before the video player opens, so the music service is told to
            // stop before the video starts.
            tab.getActivity().startService(new Intent("csn.readnumber.musicplayer.action.PAUSE", null, tab.getActivity(), MusicService.class));
            MyApplication.selectedPlaylist = baihat;
            Intent intent = new Intent(tab.getActivity(), PlayVideo.class);
            tab.getActivity().startActivity(intent);
            return;
        } else
        {
            // The ADD intent carries no extras; the playlist reaches the service only through
            // MyApplication.tempPlaylist.
            MyApplication.tempPlaylist = baihat;
            Intent intent = new Intent("csn.readnumber.musicplayer.action.ADD", null, tab.getActivity(), MusicService.class);
            tab.getActivity().startService(intent);
            return;
        }
    }

    // the hide button folds the detail panel
    @Override
    public void onDeleteClick(View view, int position)
    {
        onHideClick(view, position);
    }

    @Override
    public void onHideClick(View view, int position)
    {
        // Only an expanded row is changed, so clicks on a collapsed row do nothing.
        // notifyItemChanged rebinds just this row.
        if (tab.songs.get(position).getDisplayState() == View.VISIBLE)
        {
            tab.songs.get(position).setDisplayState(View.GONE);
            tab.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onMenuClick(int count, View view, int position)
    {
        // findContainingViewHolder walks up from the clicked view to its row, and the cast expects
        // that row to be a SongViewHolder.
        new FavouriteMenuClickListener(tab.adapter, position, (SongViewHolder) tab.recyclerHelper.getRecyclerView().findContainingViewHolder(view)).onClick(view);
    }
}
