/*
 * Banner close button: it stores the close_ad preference as true and empties the cover's ad
 * container at once.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

import m.tri.readnumber.utils.PreferenceUtils;

/**
 * Closes the player banner until the player is closed
 */
class CloseAdListener implements View.OnClickListener {
    final Frag_Cover cover;

    CloseAdListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtils.putBoolean(cover.context, "close_ad", true);
        cover.adLayout.removeAllViews();
    }
}
