/*
 * Opens FbCommentsActivity for the source playing on the cover page, passing that source's title
 * and url as extras.
 */
package m.tri.readnumber.music_playing;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.data.Sourse;
import readnumber.app.FbCommentsActivity;

class CommentClickListener implements View.OnClickListener {
    final Frag_Cover cover;

    CommentClickListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        // getCurrentIndex picks the playing entry among the song's sources; it must be a valid
        // index into that list, or get throws.
        Sourse sourse = cover.currentSong.getSources().get(cover.currentSong.getCurrentIndex());
        Intent intent = new Intent(cover.context, FbCommentsActivity.class);
        intent.putExtra("title", sourse.getTitle());
        intent.putExtra("url", sourse.getUrl());
        cover.startActivity(intent);
    }
}
