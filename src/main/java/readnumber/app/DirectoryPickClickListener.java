/*
 * Handles a click on the download-folder preference by taking one of three paths. Before Lollipop
 * it opens the app's folder picker dialog. Otherwise it shows the help dialog while the
 * "direction_notice" flag is unset, and opens the system tree picker once the flag is set. The
 * picker's result is handled in PrefsFragment.onActivityResult.
 */
package readnumber.app;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import m.tri.readnumber.downloading.FolderPickerDialog;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StorageUtils;

class DirectoryPickClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // ACTION_OPEN_DOCUMENT_TREE exists only from Lollipop on, so older devices get the in-app
        // picker at the current download path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new FolderPickerDialog(fragment.getActivity(),
                    StorageUtils.getDownloadPath(fragment.getActivity()));
        } else {
            boolean isNotice = PreferenceUtils.getBoolean(fragment.getActivity(), "direction_notice");
            // The help dialog's continue button starts the same picker, so this flag only decides
            // whether the explanation is shown first.
            if (!isNotice) {
                fragment.showDirectoryHelpDialog();
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                    fragment.startActivityForResult(intent, PrefsFragment.REQUEST_CODE_PICK_FOLDER);
                } catch (Exception e) {
                    new FolderPickerDialog(fragment.getActivity(),
                            StorageUtils.getDownloadPath(fragment.getActivity()));
                }
            }
        }
        return true;
    }

    DirectoryPickClickListener(PrefsFragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    final PrefsFragment fragment;
}
