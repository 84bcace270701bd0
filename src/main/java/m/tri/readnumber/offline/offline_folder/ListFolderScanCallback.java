/*
 * Runs on the main thread when a scan finishes. If the fragment is still attached, it replaces the
 * adapter's rows with the scanner's sorted folders, attaches the adapter and hides the progress
 * indicator. On the first completion, or the first after onDestroyView, it also registers
 * MyReceiver for storage events.
 */
package m.tri.readnumber.offline.offline_folder;

import android.content.Intent;
import android.content.IntentFilter;

import m.tri.readnumber.utils.MediaConstants;

class ListFolderScanCallback implements ScanCallback {

    final ListFolder fragment;
    final FolderScanner scanner;

    ListFolderScanCallback(ListFolder fragment) {
        this.fragment = fragment;
        // The scanner is captured when this callback is built, so it always reads the scanner from
        // the load that created it.
        this.scanner = fragment.scanner;
    }

    @Override
    public void onScanFinished() {
        // If the fragment has been detached, the scan results are dropped.
        if (fragment.isAdded()) {
            // The adapter's list is fragment.folders, so old rows are cleared before the sorted
            // results are added.
            fragment.adapter.clearFolders();
            fragment.adapter.addFolders(scanner.getFolders());
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.hideProgress();
            fragment.loading = false;

            // receiver is non-null after the first registration, which keeps later rescans from
            // registering it again.
            if (fragment.receiver == null) {
                fragment.receiver = new ListFolder.MyReceiver(fragment);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
                intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                // mount events carry a file: uri; media_change carries none, so it needs a filter of its own
                intentFilter.addDataScheme("file");
                fragment.context.registerReceiver(fragment.receiver, intentFilter);
                // The same receiver is registered a second time, with the action-only filter.
                fragment.context.registerReceiver(fragment.receiver, new IntentFilter(MediaConstants.mediaChangeAction));
            }
        }
    }
}
