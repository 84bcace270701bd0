/*
 * Runs the delayed reload that MyReceiver posts after a mount or unmount, reloading only if the
 * fragment is still added at that moment.
 */
package m.tri.readnumber.offline.offline_music;

class ReloadRunnable implements Runnable {

    final ListMusic.MyReceiver receiver;

    ReloadRunnable(ListMusic.MyReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.fragment.isAdded()) {
            receiver.fragment.loadSongs();
        }
    }
}
