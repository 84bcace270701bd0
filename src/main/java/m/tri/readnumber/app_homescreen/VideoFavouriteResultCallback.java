/*
 * Reports the result of a favourite toggle as a short toast. It reaches a Context through the
 * chain of menu listener, long-click listener and adapter.
 */
package m.tri.readnumber.app_homescreen;

import android.widget.Toast;

import m.tri.readnumber.R;
import readnumber.login.FavouriteToggleCallback;

class VideoFavouriteResultCallback implements FavouriteToggleCallback {
    final VideoMenuItemClickListener menuListener;

    VideoFavouriteResultCallback(VideoMenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * The toast text comes from the add_success or add_unsuccess string.
     */
    @Override public void onResult(boolean success) {
        if (success) {
            Toast.makeText(menuListener.parentListener.adapter.context,
                menuListener.parentListener.adapter.context.getString(R.string.add_success),
                Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(menuListener.parentListener.adapter.context,
                menuListener.parentListener.adapter.context.getString(R.string.add_unsuccess),
                Toast.LENGTH_SHORT).show();
        }
    }
}
