/*
 * Shows a short toast after an add action, choosing the success or failure message from the
 * boolean result. The context is reached through the enclosing listener's parent adapter, so that
 * chain must be set when onResult runs.
 */
package m.tri.readnumber.f_music;

import android.widget.Toast;

import m.tri.readnumber.R;
import readnumber.login.FavouriteToggleCallback;

/**
 * Callback that shows a toast with the result of an add action
 */
class AddResultCallback implements FavouriteToggleCallback {

    final HotMusicMenuItemClickListener outer;

    AddResultCallback(HotMusicMenuItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(boolean success)
    {
        if (success) {
            Toast.makeText(outer.parent.adapter.context,
                    outer.parent.adapter.context.getString(R.string.add_success),
                    Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(outer.parent.adapter.context,
                    outer.parent.adapter.context.getString(R.string.add_unsuccess),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
