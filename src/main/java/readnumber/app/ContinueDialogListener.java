/*
 * Positive-button handler of the directory help dialog. It opens the system picker for a directory
 * tree and falls back to the app's own folder picker dialog if starting that picker throws.
 */
package readnumber.app;

import android.content.DialogInterface;
import android.content.Intent;

import m.tri.readnumber.downloading.FolderPickerDialog;
import m.tri.readnumber.utils.StorageUtils;

class ContinueDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            // The picked tree comes back to PrefsFragment.onActivityResult under
            // REQUEST_CODE_PICK_FOLDER, which stores it.
            fragment.startActivityForResult(intent, PrefsFragment.REQUEST_CODE_PICK_FOLDER);
        } catch (Exception e) {
            // Reached on any exception, for example when no activity can handle the tree intent;
            // the dialog opens at the current download path.
            new FolderPickerDialog(fragment.getActivity(),
                    StorageUtils.getDownloadPath(fragment.getActivity()));
        }
    }

    ContinueDialogListener(PrefsFragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    final PrefsFragment fragment;
}
