/*
 * Callback that PlaylistViewHolder calls with the tapped row view and its adapter position.
 */
package m.tri.readnumber.playlist;

import android.view.View;

public interface OnPlaylistClickListener {
    void onItemClick(View view,int position);
}
