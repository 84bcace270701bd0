/*
 * Builds a HomePageParser from the given address off the main thread. Back on the main thread, it
 * hands each parsed section to its adapter and hides the loading view.
 */
package m.tri.readnumber.app_homescreen;

import android.os.AsyncTask;
import android.view.View;

public class HomeLoadTask extends AsyncTask<String, Void, HomePageParser> {
    final Frag_HomePage owner;

    public HomeLoadTask(Frag_HomePage owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected HomePageParser doInBackground(String... params) {
        // Only params[0] is used; any further parameters are ignored.
        return new HomePageParser(owner.context, params[0]);
    }

    @Override
    protected void onPostExecute(HomePageParser parser) {
        // The update is skipped if the fragment is no longer added, so a detached fragment's
        // adapters and views are not touched; the loading view then stays as it was.
        if (owner.isAdded()) {
            // Right sources feed the first song list, the second right set feeds the other song
            // list, left sources feed the videos and tracks feed the album grid.
            owner.songAdapter.addSongs(parser.getRightSources());
            owner.songAdapter2.addSongs(parser.getRightSources2());
            owner.videoAdapter.addSongs(parser.getLeftSources());
            owner.albumAdapter.addAlbums(parser.getTracks());
            owner.loadingView.setVisibility(View.GONE);
        }
    }
}
