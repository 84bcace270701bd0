package m.tri.readnumber.music_playing;

/**
 * End of one cover turn: start the next one
 */
class RotationEndAction implements Runnable {
    final Frag_Cover cover;

    RotationEndAction(Frag_Cover cover) {
        this.cover = cover;
    }

    @Override
    public void run() {
        // There is no restart once the fragment is detached, which ends the turn loop.
        if (cover.isAdded()) {
            cover.startRotation();
        }
    }
}
