/*
 * Reloads the offline songs after a storage broadcast, but only if the receiver's fragment is
 * still attached when this task runs.
 */
package tri.readnumber.search;

class ReloadRunnable implements Runnable {
    final SearchOffline_ListMusic.MyReceiver receiver;

    ReloadRunnable(SearchOffline_ListMusic.MyReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (this.receiver.fragment.isAdded()) {
            this.receiver.fragment.reloadSongs();
        }
    }
}
