/*
 * Signal a FolderScanTask sends on the main thread once scanning ends.
 */
package m.tri.readnumber.offline.offline_folder;

public interface ScanCallback {

    void onScanFinished();

}
