/*
 * Runs when a music query finishes: it refills the offline list's adapter with the retriever's
 * songs, ends the loading state and hides the progress view, and on its first call registers a
 * receiver for storage events.
 */
package tri.readnumber.search;

import android.content.IntentFilter;

import m.tri.readnumber.utils.MediaConstants;

class MusicLoadedHandler implements OnMusicLoadedListener {
    final SearchOffline_ListMusic owner;

    MusicLoadedHandler(SearchOffline_ListMusic music) {
        super();
        this.owner = music;
    }

    @Override
    public void onLoaded() {
        // Does nothing when the fragment is not attached to an activity.
        if (this.owner.isAdded()) {
            this.owner.adapter.clear();
            this.owner.adapter.addSongs(this.owner.retriever.getSongs());
            this.owner.songListView.setAdapter(this.owner.adapter);
            this.owner.loading = false;
            this.owner.songListView.hideProgress();
            // The receiver is created and registered only once, so later loads do not register it
            // again.
            if (this.owner.receiver == null) {
                this.owner.receiver = (new SearchOffline_ListMusic.MyReceiver(this.owner));
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
                intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
                // mount events carry a file: uri; media_change carries none, so it needs a filter of its own
                intentFilter.addDataScheme("file");
                this.owner.context.registerReceiver(this.owner.receiver, intentFilter);
                // The same receiver instance is registered a second time under a filter for
                // MediaConstants.mediaChangeAction.
                this.owner.context.registerReceiver(this.owner.receiver, new IntentFilter(MediaConstants.mediaChangeAction));
            }
        }
    }
}
