/*
 * Sets how many grid columns each album cell takes: every position takes one column except the
 * adapter's final position, which takes the full span count.
 */
package m.tri.readnumber.f_music;

import android.support.v7.widget.GridLayoutManager;

class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TabAlbum owner;
    final GridLayoutManager layoutManager;

    AlbumSpanSizeLookup(TabAlbum albums, GridLayoutManager gridLayoutManager) {
        super();
        owner = albums;
        layoutManager = gridLayoutManager;
    }

    // The last item (the loading footer) spans the whole row
    @Override
    public int getSpanSize(int innerPosition) {
        // With 2 columns and 9 items, position 8 returns 2 and positions 0 to 7 return 1.
        return innerPosition == owner.adapter.getItemCount() - 1 ? layoutManager.getSpanCount() : 1;
    }
}
