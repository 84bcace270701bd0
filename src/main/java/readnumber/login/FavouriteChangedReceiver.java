package readnumber.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// a favourite was added or removed elsewhere (ACTION_FAVOURITE_CHANGED): reload the list
class FavouriteChangedReceiver extends BroadcastReceiver {
    final Frag_Favourite fragment;

    FavouriteChangedReceiver(Frag_Favourite fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.checkLogin();
    }
}
