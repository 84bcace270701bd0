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
        Intent PSSIntent = new Intent("android.intent.action.SEND");
        PSSIntent.setType("text/plain");
        String sharePath = this.player.currentSong.getUrl();
        PSSIntent.putExtra("android.intent.extra.SUBJECT", this.player.currentSong.getTitle() + " - " + this.player.currentSong.getArtist());
        PSSIntent.putExtra("android.intent.extra.TEXT", sharePath);
        this.player.startActivity(Intent.createChooser(PSSIntent, "Chia sẻ Video này qua:"));
        return true;
    }
}
