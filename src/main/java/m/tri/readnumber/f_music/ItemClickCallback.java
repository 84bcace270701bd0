/*
 * Callback a row holder uses to report a tap, passing the clicked view and its adapter position.
 */
package m.tri.readnumber.f_music;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int p);
}
