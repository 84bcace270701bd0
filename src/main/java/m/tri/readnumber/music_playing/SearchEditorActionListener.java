package m.tri.readnumber.music_playing;

import m.tri.readnumber.utils.progress.ProgressTracker;

class SearchEditorActionListener implements ProgressTracker.Listener {
    final Frag_Cover cover;

    SearchEditorActionListener(Frag_Cover cover) {
        this.cover = cover;
    }
}
