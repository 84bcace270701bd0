/*
 * Turns the outcome of a favourite toggle into a short toast. It reaches the context through the
 * menu listener, its long-click listener and then the adapter.
 */
package m.tri.readnumber.app_homescreen;

import android.widget.Toast;

import m.tri.readnumber.R;
import readnumber.login.FavouriteToggleCallback;

class FavouriteResultCallback implements FavouriteToggleCallback {
    final MenuItemClickListener parent;

    FavouriteResultCallback(MenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean isSuccess) {
        // A true result shows the add_success string, and any false result shows add_unsuccess.
        if (isSuccess) {
            Toast.makeText(parent.parent.adapter.context, parent.parent.adapter.context.getString(R.string.add_success), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(parent.parent.adapter.context, parent.parent.adapter.context.getString(R.string.add_unsuccess), Toast.LENGTH_SHORT).show();
        }
    }
}
