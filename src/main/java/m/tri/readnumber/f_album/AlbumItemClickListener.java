/*
 * Callback that receives a click on an album row, with the clicked view and its adapter position.
 */
package m.tri.readnumber.f_album;

import android.view.View;

public interface AlbumItemClickListener {
    void onItemClick(View view, int position);
}
