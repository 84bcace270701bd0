/*
 * Shows the result of a favourite toggle as a short toast. It reaches the context through the
 * owning menu listener's holder and adapter. When added is true it shows the success string,
 * otherwise the failure string.
 */
package m.tri.readnumber.f_music;

import android.widget.Toast;

import m.tri.readnumber.R;
import readnumber.login.FavouriteToggleCallback;

class FavouriteResultCallback implements FavouriteToggleCallback {
    final MusicMenuItemClickListener parentListener;

    FavouriteResultCallback(MusicMenuItemClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResult(boolean added) {
        if (added) {
            Toast.makeText(parentListener.menuHolder.adapter.context, parentListener.menuHolder.adapter.context.getString(R.string.add_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parentListener.menuHolder.adapter.context, parentListener.menuHolder.adapter.context.getString(R.string.add_unsuccess), Toast.LENGTH_SHORT).show();
        }
    }
}
