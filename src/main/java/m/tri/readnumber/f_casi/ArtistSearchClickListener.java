/*
 * Opens Search_Activity for the clicked artist's name from the TabCasi list.
 */
package m.tri.readnumber.f_casi;

import android.content.Intent;
import android.view.View;

import tri.readnumber.search.Search_Activity;
import m.tri.readnumber.utils.NetworkUtils2;

class ArtistSearchClickListener implements ItemClickListener {
    final TabCasi fragment;
    ArtistSearchClickListener(TabCasi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int pos) {
        // A true result from the network check drops the click.
        if(NetworkUtils2.checkNetworkOrToast(fragment.getActivity()))
            return;
        Intent i = new Intent(fragment.getActivity(), Search_Activity.class);
        // Reads the same list the adapter shows, so pos indexes it directly.
        i.putExtra("tukhoa", fragment.artists.get(pos).getName());
        i.putExtra("timtheo",1);
        fragment.startActivity(i);
    }
}
