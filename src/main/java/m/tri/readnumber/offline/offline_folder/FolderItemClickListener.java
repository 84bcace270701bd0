/*
 * Opens DetailAlbumActivity for the tapped folder, passing its path, count and name as extras,
 * then applies a slide-in transition.
 */
package m.tri.readnumber.offline.offline_folder;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.f_album.DetailAlbumActivity;

class FolderItemClickListener implements FolderClickListener {

    final ListFolder fragment;

    FolderItemClickListener(ListFolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Launching new Activity on selecting single Folder
        Intent i = new Intent(fragment.getActivity(), DetailAlbumActivity.class);
        // The adapter position equals the index in fragment.folders because the footer row comes
        // last. The folder path travels as "ID", with "type" set to "folder".
        i.putExtra("ID", fragment.folders.get(position).getPath());
        i.putExtra("type", "folder");
        i.putExtra("count", fragment.folders.get(position).getCount());
        i.putExtra("title", fragment.folders.get(position).getName());

        fragment.getActivity().startActivity(i);
        // This must run right after startActivity so the transition applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
    }
}
