/*
 * Callback that receives a clicked row's view and its adapter position.
 */
package m.tri.readnumber.f_music;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View v, int position);
}
