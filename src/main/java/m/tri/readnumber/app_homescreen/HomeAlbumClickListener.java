/*
 * Opens the album detail screen for a tapped album in the home grid. It passes the album's link as
 * "ID", along with its title, artist, image link and the type "online" as extras, then plays a
 * slide-in transition.
 */
package m.tri.readnumber.app_homescreen;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.AlbumItemClickListener;
import m.tri.readnumber.f_album.DetailAlbumActivity;
import m.tri.readnumber.utils.NetworkUtils2;

class HomeAlbumClickListener implements AlbumItemClickListener {
    final Frag_HomePage owner;

    HomeAlbumClickListener(Frag_HomePage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tap is dropped whenever the network check returns true.
        if (NetworkUtils2.checkNetworkOrToast(owner.context))
            return;
        // Indexes owner.albums, the list the album adapter was built on, so the position must come
        // from that adapter.
        Album album = owner.albums.get(position);
        Intent intent = new Intent(owner.getActivity(), DetailAlbumActivity.class);
        intent.putExtra("ID", album.getLink());
        intent.putExtra("title", album.getTitle());
        intent.putExtra("sub_title", album.getArtist());
        intent.putExtra("type", "online");
        intent.putExtra("link_anh", album.getImageLink());
        owner.startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
    }
}
