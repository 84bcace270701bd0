/*
 * Settings screen built from R.xml.pref. It attaches click listeners to the delete-search,
 * delete-history and download-folder preferences and shows the current download path as the folder
 * summary. Picking a folder goes through DirectoryPickClickListener, sometimes via
 * showDirectoryHelpDialog, and ends in onActivityResult. There the app keeps a persistable
 * permission for the tree, stores its URI and path, and tests whether files can be written there.
 * folderPreference is set in onCreate and reused to refresh the summary after a pick.
 */
package readnumber.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StoragePathUtils;
import m.tri.readnumber.utils.StorageUtils;

@SuppressLint("NewApi")
public class PrefsFragment extends PreferenceFragment {

    /**
     * Request code shared by the listeners that start the tree picker and by onActivityResult. It
     * is a mutable static, so changing it changes both sides at once.
     */
    public static int REQUEST_CODE_PICK_FOLDER = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref);

        // findPreference returns null for a key missing from R.xml.pref, so each key used here
        // must exist there or setting the listener throws NullPointerException.
        Preference deletep = findPreference(getString(R.string.sk_delete_search));
        deletep.setOnPreferenceClickListener(new DeleteSearchClickListener(this));
        deletep = findPreference(getString(R.string.sk_delete_history));
        deletep.setOnPreferenceClickListener(new DeleteHistoryClickListener(this));

        folderPreference = findPreference(getString(R.string.sk_download_folder));
        folderPreference.setOnPreferenceClickListener(new DirectoryPickClickListener(this));


        folderPreference.setSummary(StorageUtils.getDownloadPath(getActivity()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick is handled; a cancelled picker returns without changes.
        if (requestCode == REQUEST_CODE_PICK_FOLDER && resultCode == Activity.RESULT_OK) {

            Uri uri = data.getData();
            // Keeps only the read and write grant bits, the only modes
            // takePersistableUriPermission accepts. For example, flags with read, write and the
            // persistable bit reduce to read|write.
            int wrFlags = (data.getFlags() &
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            this.getActivity().grantUriPermission(getActivity().getPackageName(), uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The persisted grant keeps access to the tree across restarts, and tree_uri records
            // which tree it is.
            getActivity().getContentResolver().takePersistableUriPermission(uri, wrFlags);
            PreferenceUtils.putString(getActivity(), "tree_uri", uri.toString());
            Log.d("URI", StoragePathUtils.getTreeUriPath(uri));
            // Converts the tree URI to a file system path so java.io.File can check it.
            String path = StoragePathUtils.getTreeUriPath(uri);
            File file = new File(path);
            // A path that is not an enterable directory brings up an error toast and leaves the
            // download-folder setting unchanged, though tree_uri was already written above.
            if (file.isDirectory() && file.canExecute()) {
                // can_write is reset to false first and becomes true only if a probe folder named
                // csnappfb already exists or can be created, after which it is deleted again.
                PreferenceUtils.putBoolean(getActivity(), "can_write", false);
                if (file.canWrite()) {
                    File f = new File(path, "csnappfb");
                    if (f.exists() || f.mkdir()) {
                        StorageUtils.deleteRecursive(f);
                        PreferenceUtils.putBoolean(getActivity(), "can_write", true);
                    }
                }
                PreferenceUtils.putString(getActivity(), getString(R.string.sk_download_folder), StoragePathUtils.getTreeUriPath(uri));
                folderPreference.setSummary(StorageUtils.getDownloadPath(getActivity()));

            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.d_msg_set_folder_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Explains the folder picker before opening it. Cancel only closes the dialog, and continue
     * starts the picker through ContinueDialogListener.
     */
    public void showDirectoryHelpDialog() {
        final Activity context = getActivity();
        // Does nothing while the activity is finishing, so no dialog is shown over a closing
        // activity.
        if (!context.isFinishing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View diaLayout = li.inflate(R.layout.dialog_help_select_directory, null, false);
            builder.setView(diaLayout);
            CheckBox noticeButton = (CheckBox) diaLayout.findViewById(R.id.checkBox);
            // The checkbox starts from the stored direction_notice flag, and each toggle is saved
            // at once, even if the dialog is then cancelled.
            noticeButton.setChecked(PreferenceUtils.getBoolean(context, "direction_notice"));
            noticeButton.setOnCheckedChangeListener(new DirectionNoticeCheckListener(this, context));
            builder.setNegativeButton(context.getString(R.string.d_btncancel), new CancelDialogListener(this));
            builder.setPositiveButton(context.getString(R.string.d_btncontinue), new ContinueDialogListener(this));
            builder.setTitle(context.getString(R.string.help_select_direction_title));
            builder.show();
        }
    }

    private Preference folderPreference;
}
