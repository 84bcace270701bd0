package tri.readnumber.search;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.DetailAlbumActivity;
import m.tri.readnumber.utils.NetworkUtils2;

class AlbumItemClickListener implements m.tri.readnumber.f_album.AlbumItemClickListener {
    final TabAlbum album;

    AlbumItemClickListener(TabAlbum fragment) {
        album = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Album temp = album.albums.get(position);
        if (temp.getLink().startsWith("http:") || temp.getLink().startsWith("https:")) {
            if (!NetworkUtils2.checkNetworkOrToast(album.context)) {
                String title = temp.getTitle();
                String alia = temp.getLink();

                Intent new_enter = new Intent(album.getActivity(), DetailAlbumActivity.class);
                new_enter.putExtra("ID", alia);
                new_enter.putExtra("title", title);
                new_enter.putExtra("sub_title", temp.getArtist());
                new_enter.putExtra("type", "online");
                new_enter.putExtra("link_anh", temp.getImageLink());
                album.context.startActivity(new_enter);
                album.getActivity().overridePendingTransition(
                        R.anim.slide_in_from_right, R.anim.hold);
            }
        } else {

            Intent new_enter = new Intent(album.getActivity(), DetailAlbumActivity.class);
            new_enter.putExtra("ID", temp.getLink());
            new_enter.putExtra("type", "album");
            new_enter.putExtra("title", temp.getTitle());
            new_enter.putExtra("sub_title", temp.getArtist());
            new_enter.putExtra("link_anh", temp.getImageLink());
            album.context.startActivity(new_enter);
            album.getActivity().overridePendingTransition(
                    R.anim.slide_in_from_right, R.anim.hold);

        }
    }
}
