/*
 * Runs FolderScanner.scan on a background thread, then calls ScanCallback.onScanFinished on the
 * main thread. The task's result is always null, so the callback reads the folders from the
 * scanner itself.
 */
package m.tri.readnumber.offline.offline_folder;

import android.os.AsyncTask;

//Asyncron Task for loading the MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
public class FolderScanTask extends AsyncTask {


    ScanCallback callback;
    FolderScanner scanner;


    public FolderScanTask(FolderScanner scanner, ScanCallback callback) {
        this.scanner = scanner;
        this.callback = callback;
    }

    protected Void scanFolders(Void... params) {
        scanner.scan();
        return null;
    }

    protected void notifyFinished(Void result) {
        callback.onScanFinished();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast holds because ListFolder starts the task with a Void[] array.
        return scanFolders((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyFinished((Void) o);
    }
}
