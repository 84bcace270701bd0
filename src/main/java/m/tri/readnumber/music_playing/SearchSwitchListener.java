package m.tri.readnumber.music_playing;

/**
 * End of one cover turn: start the next one
 */
class SearchSwitchListener implements Runnable {
    final Frag_Cover cover;

    SearchSwitchListener(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void run() {
        if (cover.isAdded()) {
            cover.startRotation();
        }
    }
}
