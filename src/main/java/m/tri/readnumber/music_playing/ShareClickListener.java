/*
 * Shares the current source as plain text through the system chooser, with title and artist as the
 * subject and the source URL as the body.
 */
package m.tri.readnumber.music_playing;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

class ShareClickListener implements View.OnClickListener {
    final Frag_Cover cover;

    ShareClickListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        // The source is picked by the song's current index, and an index outside the source list
        // throws.
        Sourse sourse = cover.currentSong.getSources().get(cover.currentSong.getCurrentIndex());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, sourse.getTitle() + " - " + sourse.getArtist());
        intent.putExtra(Intent.EXTRA_TEXT, sourse.getUrl());
        // createChooser shows the app picker every time, even when the user has a default app for
        // sharing.
        cover.startActivity(Intent.createChooser(intent, cover.getString(R.string.share_song)));
    }
}
