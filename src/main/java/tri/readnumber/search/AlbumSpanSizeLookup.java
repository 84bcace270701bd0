/*
 * Makes the last adapter position span the whole grid row and every other item one cell; with 2
 * spans and 7 items, positions 0 to 5 take one cell each and position 6 takes both.
 */
package tri.readnumber.search;

import android.support.v7.widget.GridLayoutManager;

class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TabAlbum album;
    final GridLayoutManager manager;

     AlbumSpanSizeLookup(TabAlbum fragment, GridLayoutManager gridlayoutmanager) {

        album = fragment;
        manager = gridlayoutmanager;
    }

    @Override
    public int getSpanSize(int position) {
        return position != album.albumAdapter.getItemCount() - 1 ? 1 : manager.getSpanCount();
    }
}
