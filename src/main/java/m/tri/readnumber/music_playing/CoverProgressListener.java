/*
 * ProgressTracker listener that keeps a reference to its cover page.
 */
package m.tri.readnumber.music_playing;

import m.tri.readnumber.utils.progress.ProgressTracker;

class CoverProgressListener implements ProgressTracker.Listener {
    final Frag_Cover cover;

    CoverProgressListener(Frag_Cover cover) {
        this.cover = cover;
    }
}
