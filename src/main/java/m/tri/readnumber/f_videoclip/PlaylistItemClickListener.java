/*
 * Callback receiving a tapped playlist row's view and adapter position.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

public interface PlaylistItemClickListener {
    void onItemClick(View v, int position);
}
