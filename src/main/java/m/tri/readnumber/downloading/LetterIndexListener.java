/*
 * Scrolls the downloaded music list so that the first song whose title starts with the chosen
 * letter sits at the top. It scans the fragment's songs in order and matches the title's first
 * character exactly, so letter case must agree. With no match the list does not move.
 */
package m.tri.readnumber.downloading;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import m.tri.readnumber.customview.LetterChangeListener;
import m.tri.readnumber.data.Sourse;

class LetterIndexListener
        implements LetterChangeListener {
    final DownloadedMusic musicFragment;

    LetterIndexListener(DownloadedMusic downloadedMusic) {
        this.musicFragment = downloadedMusic;
    }

    public void onLetterChanged(String letter) {
        if ((musicFragment.songs != null) && (musicFragment.songs.size() > 0)) {
            int index = -1;
            for (int i = 0; i < musicFragment.songs.size(); i++) {
                Sourse song = musicFragment.songs.get(i);

                String title = song.getTitle();
                if ((!TextUtils.isEmpty(title)) && (letter.equals(title.substring(0, 1)))) {
                    index = i;
                    break;
                }

            }

            if (index != -1) {
                // Skipped when the recycler view has no layout manager yet.
                LinearLayoutManager layoutManager = (LinearLayoutManager) musicFragment.recyclerView.getRecyclerView().getLayoutManager();
                if (layoutManager != null)
                    layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }
}
