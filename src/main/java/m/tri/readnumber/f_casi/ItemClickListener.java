package m.tri.readnumber.f_casi;

import android.view.View;

/**
 * Listener for list item clicks
 */
public interface ItemClickListener {
    /**
     * pos is the adapter position of the clicked row. ArtistViewHolder never passes NO_POSITION.
     */
    void onItemClick(View v, int pos);
}
