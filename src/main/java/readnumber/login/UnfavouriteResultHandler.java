/*
 * Completes the removal of a favourite started from the row menu. On success it shows a toast,
 * removes the row at the position the menu was opened for, and redraws the list. On failure only a
 * toast appears and the list is unchanged.
 */
package readnumber.login;

import android.widget.Toast;

import m.tri.readnumber.R;

class UnfavouriteResultHandler
        implements DeleteFavouriteCallback
{
    final MenuItemClickListener listener;

                UnfavouriteResultHandler(MenuItemClickListener menuItemClickListener)
    {
        listener = menuItemClickListener;
    }

    @Override
    public void onResult(boolean deleted)
    {
        if (deleted)
        {
            Toast.makeText(listener.menuListener.sourceAdapter.context, listener.menuListener.sourceAdapter.context.getString(R.string.unfavourite_success), Toast.LENGTH_LONG).show();
            // Removes by index, using the position recorded when the menu was opened.
            listener.menuListener.sourceAdapter.sources.remove(listener.menuListener.position);
            listener.menuListener.sourceAdapter.notifyDataSetChanged();
            return;
        } else
        {
            Toast.makeText(listener.menuListener.sourceAdapter.context, listener.menuListener.sourceAdapter.context.getString(R.string.unfavourite_unsuccess), Toast.LENGTH_LONG).show();
            return;
        }
    }
}
