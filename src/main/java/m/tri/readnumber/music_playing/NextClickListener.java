/*
 * Next button of the now-playing bar: it sends MusicService the next action through startService,
 * which starts the service if it is not running.
 */
package m.tri.readnumber.music_playing;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.services.music_playing.MusicService;

class NextClickListener implements View.OnClickListener {
    final Nowplaying owner;

    NextClickListener(Nowplaying owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startService(new Intent(MusicService.ACTION_NEXT, null, owner.context, MusicService.class));
    }
}
