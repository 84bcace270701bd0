/*
 * Reacts to the login check made before favourites load. If the user is logged in, the favourites
 * are loaded. Otherwise the spinner stops, a toast asks the user to log in, and LoginActivity
 * opens. Nothing happens once the fragment is detached.
 */
package readnumber.login;

import android.content.Intent;
import android.widget.Toast;

import m.tri.readnumber.R;

class FavouriteLoginHandler
        implements LoginCheckCallback
{
    final Frag_Favourite fragment;

                FavouriteLoginHandler(Frag_Favourite favourite)
    {
        fragment = favourite;
    }

    @Override
    public void onResult(boolean loggedIn)
    {
        // isAdded guards the use of the fragment's context and startActivity after the fragment
        // has left its activity.
        if (fragment.isAdded())
        {
            if (loggedIn)
            {
                fragment.loadFavourites();
                return;
            } else
            {
                fragment.refreshLayout.setRefreshing(false);
                Toast.makeText(fragment.context, fragment.context.getString(R.string.login_request), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(fragment.context, LoginActivity.class);
                fragment.startActivity(intent);
                return;
            }
        } else
        {
            return;
        }
    }
}
