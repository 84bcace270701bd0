/*
 * Asks the user to confirm before deleting the lyric of one song shown in Frag_Lyric; a yes answer
 * goes to DeleteLyricConfirmListener, which reaches both the fragment and the song through this
 * listener's fields.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.DialogUtils;

/**
 * Delete lyric icon listener
 */
class DeleteLyricClickListener implements View.OnClickListener {
    final Frag_Lyric lyricFragment;
    final Sourse song;

    DeleteLyricClickListener(Frag_Lyric parent, Sourse sourse) {
        this.lyricFragment = parent;
        this.song = sourse;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(lyricFragment.getString(R.string.del_lyric), lyricFragment.getString(R.string.del_lyric_mess),
                lyricFragment.getString(R.string.yes), lyricFragment.getString(R.string.no), new DeleteLyricConfirmListener(this), null,
                lyricFragment.context, true);
    }
}
