/*
 * Scrolls the song list to the first song whose title starts with the letter touched on the side
 * bar.
 */
package m.tri.readnumber.offline.offline_music;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import m.tri.readnumber.customview.LetterChangeListener;
import m.tri.readnumber.data.Sourse;

class SideBarLetterListener implements LetterChangeListener {

    final ListMusic fragment;

    SideBarLetterListener(ListMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String letter) {
        if (fragment.songs != null && fragment.songs.size() > 0) {
            // A linear scan that compares the first character exactly, so "A" matches "Abc" but
            // not "abc"; songs with empty titles are skipped, and with no match the scroll
            // position is left as it was.
            int position = -1;
            for (int i = 0; i < fragment.songs.size(); i++) {
                Sourse song = fragment.songs.get(i);
                if (!TextUtils.isEmpty(song.getTitle())
                        && letter.equals(song.getTitle()
                        .substring(0, 1))) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView
                        .getRecyclerView().getLayoutManager();
                if (layoutManager != null) {
                    // An offset of 0 puts the matched row at the top of the visible list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
    }
}
