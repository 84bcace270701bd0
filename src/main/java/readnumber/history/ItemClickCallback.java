package readnumber.history;

import android.view.View;

/**
 * The position may be RecyclerView.NO_POSITION when the row is no longer bound.
 */
public interface ItemClickCallback {

    //called when a song item is clicked
    void onItemClick(View view, int position);

}
