/*
 * Delayed task that MyReceiver posts after a mount or unmount event; it rescans only if the
 * fragment is still attached.
 */
package m.tri.readnumber.offline.offline_folder;

class RescanRunnable implements Runnable {

    final ListFolder.MyReceiver receiver;

    RescanRunnable(ListFolder.MyReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        if (receiver.fragment.isAdded()) {
            receiver.fragment.loadFolders();
        }
    }
}
