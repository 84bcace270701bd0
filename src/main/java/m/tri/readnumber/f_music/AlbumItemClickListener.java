/*
 * Opens the album detail screen for a tapped album with a slide-in animation. Links starting with
 * "http:" or "https:" count as online, pass a network check first and are sent with type "online".
 * Any other link opens at once with type "album". Both paths pass the link as "ID", plus the
 * title, artist and image link.
 */
package m.tri.readnumber.f_music;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.DetailAlbumActivity;
import m.tri.readnumber.utils.NetworkUtils2;

/**
 * Handles user's click on albums
 */
class AlbumItemClickListener implements m.tri.readnumber.f_album.AlbumItemClickListener {

    final TabAlbum tab;

    AlbumItemClickListener(TabAlbum tab) {
        this.tab = tab;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        Album album = tab.items.get(position);

        boolean isOnline = album.getLink().startsWith("http:")
                || album.getLink().startsWith("https:");

        if (!isOnline) {
            Intent intent;
            intent = new Intent(tab.getActivity(), DetailAlbumActivity.class);
            intent.putExtra("ID", album.getLink());
            intent.putExtra("type", "album");
            intent.putExtra("title", album.getTitle());
            intent.putExtra("sub_title", album.getArtist());
            intent.putExtra("link_anh", album.getImageLink());
            tab.context.startActivity(intent);
            // overridePendingTransition has to come right after startActivity to apply to this
            // transition.
            tab.getActivity().overridePendingTransition(
                    R.anim.slide_in_from_right, R.anim.hold);

        } else {
            // When this check returns true the click ends here and no screen opens.
            if (NetworkUtils2.checkNetworkOrToast(tab.context)) {
                return;
            }
            Intent intent;
            intent = new Intent(tab.getActivity(), DetailAlbumActivity.class);
            intent.putExtra("ID", album.getLink());
            intent.putExtra("title", album.getTitle());
            intent.putExtra("sub_title", album.getArtist());
            intent.putExtra("type", "online");
            intent.putExtra("link_anh", album.getImageLink());
            tab.context.startActivity(intent);
            tab.getActivity().overridePendingTransition(
                    R.anim.slide_in_from_right, R.anim.hold);
        }
    }
}
