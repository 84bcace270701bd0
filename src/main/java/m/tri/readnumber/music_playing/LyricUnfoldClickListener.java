/*
 * Toggles the lyric view in Frag_Lyric between two renderings of the same lyric text,
 * AppUtils.fromHtml and AppUtils.fromHtmlTranslate. Each tap also flips the fragment's lyricHidden
 * flag and swaps the button icon.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppUtils;

/**
 * Fold/Unfold lyric icon listener
 */
class LyricUnfoldClickListener implements View.OnClickListener {
    final Frag_Lyric lyricFragment;

    LyricUnfoldClickListener(Frag_Lyric parent) {
        this.lyricFragment = parent;
    }

    @Override
    public void onClick(View v) {
        // While lyricHidden is true the tap shows the fromHtml rendering with the unfold-more
        // icon; otherwise it shows fromHtmlTranslate with the unfold-less icon.
        if (lyricFragment.lyricHidden) {
            lyricFragment.lyricText.setText(AppUtils.fromHtml(lyricFragment.song.getLyric()));
            lyricFragment.lyricHidden = false;
            lyricFragment.showHideButton.setImageResource(R.drawable.ic_unfold_more_horizontal_white_24dp);
        } else {
            lyricFragment.lyricText.setText(AppUtils.fromHtmlTranslate(lyricFragment.song.getLyric()));
            lyricFragment.lyricHidden = true;
            lyricFragment.showHideButton.setImageResource(R.drawable.ic_unfold_less_horizontal_white_24dp);
        }
    }
}
