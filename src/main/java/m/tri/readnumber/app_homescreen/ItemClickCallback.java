/*
 * Receives a tapped row's view and its adapter position from SongViewHolder.
 */
package m.tri.readnumber.app_homescreen;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View v, int p);
}
