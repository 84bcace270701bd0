/*
 * Share menu action that pauses the video and opens a chooser to send the current song's URL as
 * plain text, with the title and artist as the subject.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Intent;
import android.view.MenuItem;

class ShareMenuListener implements MenuItem.OnMenuItemClickListener {
    final PlayVideo player;

    ShareMenuListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.player.pausePlayback();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        String sharePath = this.player.currentSong.getUrl();
        // The subject reads as title - artist, e.g. Song - Singer; the chooser title is a fixed
        // Vietnamese string.
        shareIntent.putExtra("android.intent.extra.SUBJECT", this.player.currentSong.getTitle() + " - " + this.player.currentSong.getArtist());
        shareIntent.putExtra("android.intent.extra.TEXT", sharePath);
        this.player.startActivity(Intent.createChooser(shareIntent, "Chia sẻ Video này qua:"));
        return true;
    }
}
