/*
 * Callback that receives a tapped view and its list position.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

public interface PlaylistItemListener {
    void onItemClick(View view, int position);
}
