/*
 * Opens PlayList_Activity for a tapped playlist, passing its id, song count and name as the extras
 * "id", "count" and "namepl". The playlist is looked up by position in the tab adapter's current
 * list.
 */
package m.tri.readnumber.playlist;

import android.content.Intent;
import android.view.View;

class PlaylistOpenListener implements OnPlaylistClickListener {

    final TabPlaylist tab;

    PlaylistOpenListener(TabPlaylist tab) {
        this.tab = tab;
    }

    @Override
    public void onItemClick(View caller, int position) {
        Intent intent = new Intent(tab.getActivity(), PlayList_Activity.class);
        intent.putExtra("id", tab.adapter.playlists.get(position).getId());
        intent.putExtra("count", tab.adapter.playlists.get(position).getSongCount());
        intent.putExtra("namepl", tab.adapter.playlists.get(position).getName());
        tab.context.startActivity(intent);
    }
}
