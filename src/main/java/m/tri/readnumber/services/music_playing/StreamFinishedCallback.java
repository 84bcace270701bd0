package m.tri.readnumber.services.music_playing;

import android.content.Intent;
import android.util.Log;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils;

/**
 * Picks a stream quality for the loaded song and starts URL playback if the load is still wanted.
 */
class StreamFinishedCallback implements SongLoadListener {

    final StreamResolver loader;

    StreamFinishedCallback(StreamResolver loader) {
        this.loader = loader;
    }

    @Override
    public void onSongLoaded(Baihat result) {
        Log.d("finisish stream", "");
        // Starts from the configured quality. pickQualityIndex maps it onto however many URLs the
        // song has.
        int quality = AppConfig.musicQuality;

        // Use quality 0 on mobile data unless mobile data is allowed
        if (!AppConfig.allowMobileData && NetworkUtils.isMobileData(loader.context)) {
            // Quality 0 is forced on mobile data unless mobile data is allowed.
            quality = 0;
        }

        // Choose the stream quality among the available ones
        result.setSelectedIndex(AppConfig.pickQualityIndex(result.getUrls().size(), quality));

        // Only if loading hasn't been canceled
        if (loader.loading) {
            // Update current playback song
            MyApplication.tempPlaylist = result;

            // Start playback
            Intent playIntent = new Intent("csn.readnumber.musicplayer.action.URL", null, loader.context, MusicService.class);
            // Playback starts only while loading is true, so a load cancelled through
            // StreamResolver.cancel never sends the URL action.
            loader.context.startService(playIntent);

            // Cleared after starting, so a second result for the same loader cannot start playback
            // again.
            loader.loading = false;
        }
    }
}
