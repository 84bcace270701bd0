/*
 * Callback through which a tapped video row reports its adapter position.
 */
package m.tri.readnumber.app_homescreen;

import android.view.View;

public interface OnVideoClickListener  {
    void onVideoClick(View view, int position);

}
