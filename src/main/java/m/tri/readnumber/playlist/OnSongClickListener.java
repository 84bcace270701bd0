/*
 * Callback for a tapped song row, given the clicked view and its adapter position.
 */
package m.tri.readnumber.playlist;

import android.view.View;

public interface OnSongClickListener {
    void onSongClick(View caller, int position);
}
