/*
 * Scrolls the current playlist's list to the row at the song's current index.
 */
package m.tri.readnumber.music_playing;

class ScrollToCurrentRunnable implements Runnable {
    final Frag_Current_Playlist owner;

    ScrollToCurrentRunnable(Frag_Current_Playlist owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skipped while no song is set.
        if (owner.currentSong != null) {
            owner.layoutManager.scrollToPosition(owner.currentSong.getCurrentIndex());
        }
    }
}
