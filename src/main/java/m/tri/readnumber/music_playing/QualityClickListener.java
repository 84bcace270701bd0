/*
 * Opens a single-choice dialog that lists the current song's qualities, is titled with the given
 * source's title and has the current quality already checked. A tap on a choice goes to
 * QualitySelectListener.
 */
package m.tri.readnumber.music_playing;

import android.support.v7.app.AlertDialog;
import android.view.View;

import m.tri.readnumber.data.Sourse;

/**
 * Quality button: choose the stream quality of the current song
 */
class QualityClickListener implements View.OnClickListener {
    final Frag_Cover cover;
    final Sourse sourse;

    QualityClickListener(Frag_Cover cover, Sourse sourse) {
        this.cover = cover;
        this.sourse = sourse;
    }

    @Override
    public void onClick(View v) {
        // toArray(new String[0]) sizes the array to the list, so an empty list gives a dialog with
        // no choices.
        String[] qualities = cover.currentSong.getQualities().toArray(new String[0]);
        new AlertDialog.Builder(cover.context)
                .setTitle(sourse.getTitle())
                .setSingleChoiceItems(qualities, cover.currentSong.getSelectedIndex(), new QualitySelectListener(cover))
                .show();
    }
}
