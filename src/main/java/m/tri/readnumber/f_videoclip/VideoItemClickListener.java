/*
 * Callback receiving a tapped video row's view and adapter position.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

public interface VideoItemClickListener {
    void onItemClick(View v, int position);
}
