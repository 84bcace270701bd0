/*
 * Handles taps on the TabAlbum grid by opening DetailAlbumActivity for the tapped entry of the
 * fragment's albums list, passing its link, title, artist and image link as extras. Links
 * beginning with http: or https: are sent with type "online", and only after
 * NetworkUtils2.checkNetworkOrToast returns false. Any other link is sent with type "album" and
 * has no network check. Both paths start the activity from the fragment's context and then apply
 * the same slide-in transition.
 */
package tri.readnumber.search;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.DetailAlbumActivity;
import m.tri.readnumber.utils.NetworkUtils2;

class AlbumItemClickListener implements m.tri.readnumber.f_album.AlbumItemClickListener {
    final TabAlbum tab;

    AlbumItemClickListener(TabAlbum fragment) {
        tab = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes tab.albums directly, so it must line up with the positions the adapter
        // shows for that same list.
        Album album = tab.albums.get(position);
        if (album.getLink().startsWith("http:") || album.getLink().startsWith("https:")) {
            if (!NetworkUtils2.checkNetworkOrToast(tab.context)) {
                String title = album.getTitle();
                String link = album.getLink();

                Intent intent = new Intent(tab.getActivity(), DetailAlbumActivity.class);
                intent.putExtra("ID", link);
                intent.putExtra("title", title);
                intent.putExtra("sub_title", album.getArtist());
                intent.putExtra("type", "online");
                intent.putExtra("link_anh", album.getImageLink());
                tab.context.startActivity(intent);
                tab.getActivity().overridePendingTransition(
                        R.anim.slide_in_from_right, R.anim.hold);
            }
        } else {

            Intent intent = new Intent(tab.getActivity(), DetailAlbumActivity.class);
            intent.putExtra("ID", album.getLink());
            intent.putExtra("type", "album");
            intent.putExtra("title", album.getTitle());
            intent.putExtra("sub_title", album.getArtist());
            intent.putExtra("link_anh", album.getImageLink());
            tab.context.startActivity(intent);
            tab.getActivity().overridePendingTransition(
                    R.anim.slide_in_from_right, R.anim.hold);

        }
    }
}
