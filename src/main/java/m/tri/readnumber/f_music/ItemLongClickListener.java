package m.tri.readnumber.f_music;

import android.view.View;

/**
 * Handles long presses on item. This will trigger the menu to appear
 */
class ItemLongClickListener implements View.OnLongClickListener {

    final HotMusicAdapter outerAdapter;
    final SongViewHolder holder;

    ItemLongClickListener(HotMusicAdapter outerAdapter, SongViewHolder holder) {
        this.outerAdapter = outerAdapter;
        this.holder = holder;
    }

    /**
     * A long press acts as a tap on the row's menu button. Returning true consumes the press, so
     * no normal click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        holder.menuButton.performClick();
        return true;
    }
}
