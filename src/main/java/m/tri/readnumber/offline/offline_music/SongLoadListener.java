/*
 * Receives the end of a song query. It acts only if the fragment is still added, and it then
 * replaces the adapter's content with the retriever's songs, attaches the adapter and hides the
 * progress view. It registers MyReceiver the first time through.
 */
package m.tri.readnumber.offline.offline_music;

import android.content.Intent;
import android.content.IntentFilter;

import m.tri.readnumber.utils.MediaConstants;

class SongLoadListener implements OnMusicLoadedListener {
    final ListMusic fragment;
    final MusicRetriever loader;

    SongLoadListener(ListMusic fragment) {
        this.fragment = fragment;
        // The retriever is copied now, so this listener reads the one its own task used, even if a
        // later loadSongs replaces fragment.loader.
        this.loader = fragment.loader;
    }

    @Override
    public void onMusicLoaded() {
        if (fragment.isAdded()) {
            // Clearing first leaves the list empty, so addSongs also announces the footer row.
            fragment.adapter.clear();
            fragment.adapter.addSongs(loader.getSongs());
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.loading = false;
            fragment.recyclerView.hideProgress();
            // Registered only once; later reloads reuse the same receiver until onDestroyView
            // unregisters it.
            if (fragment.receiver == null) {
                fragment.receiver = new ListMusic.MyReceiver(fragment);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
                filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                // mount events carry a file: uri; media_change carries none, so it needs a filter of its own
                filter.addDataScheme("file");
                fragment.context.registerReceiver(fragment.receiver, filter);
                fragment.context.registerReceiver(fragment.receiver, new IntentFilter(MediaConstants.mediaChangeAction));
            }
        }
    }
}
