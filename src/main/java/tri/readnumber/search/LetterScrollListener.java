/*
 * Scrolls the offline song list to the first song whose title begins with the letter chosen in the
 * letter index.
 */
package tri.readnumber.search;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import m.tri.readnumber.customview.LetterChangeListener;

class LetterScrollListener implements LetterChangeListener {
    final SearchOffline_ListMusic owner;

    LetterScrollListener(SearchOffline_ListMusic music) {
        super();
        this.owner = music;
    }

    @Override
    public void onLetterChanged(String letter) {
        // A null or empty song list leaves nothing to scroll to.
        if (this.owner.songs == null || this.owner.songs.size() <= 0)
            return;
        int position = -1;
        // find the first song whose title starts with the letter
        for (int i = 0; i < this.owner.songs.size(); i++) {
            // Empty titles are skipped, which also keeps substring(0, 1) from running on a
            // zero-length string; the match is exact and case-sensitive, so "A" does not match
            // "apple".
            if (TextUtils.isEmpty(this.owner.songs.get(i).getTitle()))
                continue;
            String title = this.owner.songs.get(i).getTitle();
            if (letter.equals(title.substring(0, 1))) {
                position = i;
                break;
            }
        }
        // When no title matches, position stays -1 and the list does not move.
        if (position != -1) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.owner.songListView.getRecyclerView()
                    .getLayoutManager();
            if (linearLayoutManager != null) {
                // Offset 0 puts the matched row at the top edge: letter "B" with titles "Abc",
                // "Bad" scrolls to index 1.
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }

    }
}
