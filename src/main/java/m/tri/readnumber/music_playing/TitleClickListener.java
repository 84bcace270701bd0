/*
 * A tap on the title acts like a tap on the footer entry at the song's current index.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final Nowplaying owner;

    TitleClickListener(Nowplaying owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no song loaded, the tap is ignored.
        if (owner.song == null) return;
        new FooterClickListener(owner, owner.song.getCurrentIndex()).onClick(v);
    }
}
