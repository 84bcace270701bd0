/*
 * Callback for a tap on a song row, given the row's view and its adapter position.
 */
package m.tri.readnumber.offline.offline_music;

import android.view.View;

public interface OnSongClickListener {
    void onItemClick(View v, int pos);
}
