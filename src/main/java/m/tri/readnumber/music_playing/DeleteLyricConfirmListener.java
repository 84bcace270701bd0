/*
 * Deletes a song's stored lyric once the user confirms, then empties the lyric on the fragment's
 * song and redraws the fragment.
 */
package m.tri.readnumber.music_playing;

import android.content.DialogInterface;

import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.VietnameseAccentStripper;

/**
 * Confirm listener
 */
class DeleteLyricConfirmListener implements DialogInterface.OnClickListener {
    final DeleteLyricClickListener parentListener;

    DeleteLyricConfirmListener(DeleteLyricClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The store key is title and artist joined by "--", each accent-stripped and title-cased;
        // commas in the artist first become semicolons, so "A, B" is handled as "A; B".
        String songName = parentListener.song.getTitle();
        String singerName = parentListener.song.getArtist().replaceAll(",", ";");

        VietnameseAccentStripper accentStripper = new VietnameseAccentStripper();
        songName = StringUtils.toTitleCase(accentStripper.removeAccents(songName));
        singerName = StringUtils.toTitleCase(accentStripper.removeAccents(singerName));

        int deletedCount = parentListener.lyricFragment.lyricStore.deleteLyric(songName + "--" + singerName);
        // A zero count from deleteLyric leaves the fragment and its song unchanged.
        if (deletedCount != 0) {
            parentListener.lyricFragment.song.setLyric("");
            parentListener.lyricFragment.refreshContent();

        }
    }
}
