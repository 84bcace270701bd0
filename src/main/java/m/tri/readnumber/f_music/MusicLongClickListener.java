/*
 * Makes a long press on a SongAdapter row act like a tap on its menu button, so it opens the same
 * options dialog. Returning true consumes the long press.
 */
package m.tri.readnumber.f_music;

import android.view.View;

class MusicLongClickListener implements View.OnLongClickListener {
    final SongAdapter adapter;
    final MusicViewHolder holder;

    MusicLongClickListener(SongAdapter adapter, MusicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View arg0) {
        holder.menuButton.performClick();
        return true;
    }
}
