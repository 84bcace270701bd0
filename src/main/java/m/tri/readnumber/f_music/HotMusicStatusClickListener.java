/*
 * Collapses a hot-music row when its expanded detail layout is tapped. A VISIBLE display state at
 * the captured position becomes GONE and only that row is rebound; otherwise nothing changes.
 */
package m.tri.readnumber.f_music;

import android.view.View;

class HotMusicStatusClickListener implements View.OnClickListener {
    final HotMusicAdapter adapter;
    final int position;

    HotMusicStatusClickListener(HotMusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.songs.get(position).getDisplayState() == View.VISIBLE) {
            adapter.songs.get(position).setDisplayState(View.GONE);
            adapter.notifyItemChanged(position);
        }
    }
}
