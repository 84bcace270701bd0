/*
 * Shows a folder browser dialog that starts at a saved path and lets the user move up, open
 * subfolders, create a folder and pick the current one. The listener classes share its package
 * fields: currentPath is the folder shown, entries the listed paths, dialog the open picker. The
 * positive button leads through an accept dialog to SaveFolderClickListener, which stores
 * currentPath plus a slash and closes the picker. show must run before loadFolder, which writes to
 * previousText and folderAdapter.
 */
package m.tri.readnumber.downloading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.StorageUtils;

public class FolderPickerDialog {
    TextView previousText;
    FolderListAdapter folderAdapter;
    /**
     * Canonical or absolute paths, folders first and then visible files, handed to
     * FolderListAdapter and read by FolderItemClickListener.
     */
    ArrayList<String> entries = new ArrayList<>();
    /**
     * Kept without a trailing slash; a blank value lists the top segment of the external storage
     * path.
     */
    String currentPath = "";
    Context context;
    AlertDialog dialog;
    private File currentDir;

    public FolderPickerDialog(Context context, String savePath) {
        this.context = context;
        this.currentPath = savePath;

        // Strips one trailing slash so ParentFolderClickListener can cut at the last slash and
        // SaveFolderClickListener's added slash is not doubled. Example: "/sdcard/Music/" becomes
        // "/sdcard/Music".
        if (currentPath.endsWith("/"))
            currentPath = currentPath.substring(0, currentPath.length() - 1);

        try {
            StorageUtils.ensureDefaultDir();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The constructor shows the dialog right away; nothing is shown when the context is not an
        // Activity that is still running.
        show();
    }

    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater myLayout = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewDialog = myLayout.inflate(R.layout.dialog_select_download_folder_,
                    null, false);

            builder.setView(viewDialog);

            LinearLayout layoutPrevious = (LinearLayout) viewDialog
                    .findViewById(R.id.layoutPrevious);
            LinearLayout layoutAdd = (LinearLayout) viewDialog.findViewById(R.id.layoutAdd);
            ListView listView_folder = (ListView) viewDialog.findViewById(R.id.listView_folder);
            previousText = (TextView) viewDialog.findViewById(R.id.txtPrevious);

            folderAdapter = new FolderListAdapter(context, entries);
            listView_folder.setAdapter(folderAdapter);

            // Fills the list before the dialog appears; this needs previousText and folderAdapter,
            // set just above.
            loadFolder(currentPath);

            // listener for Set folder button
            builder.setPositiveButton(context.getString(R.string.d_btnSetDefaultFolder),
                            new DefaultFolderClickListener(this));

            builder.setNegativeButton(context.getString(R.string.d_btncancel),
                            new NoOpDialogListener(this));

            builder.setTitle(context.getString(R.string.luachon_folder_download));
            // Buttons exist only once show has run. The positive button's handler is then replaced
            // with ConfirmFolderClickListener, which does not close the dialog, so the picker
            // stays open while the choice is confirmed.
            dialog = builder.show();

            // This listener for confirm button then it shows accept dialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                            new ConfirmFolderClickListener(this));

            // listener for parent layout
            layoutPrevious.setOnClickListener(
                            new ParentFolderClickListener(this));

            // listener for create folder
            layoutAdd.setOnClickListener(
                            new CreateFolderClickListener(this));

            // Click item in listview
            listView_folder.setOnItemClickListener(new FolderItemClickListener(this));
        }
    }

    /**
     * Access the file and put to adapter
     *
     * @param current Current path
     */
    public void loadFolder(String current) {
        Log.e("prepare Root", current);
        // currentPath and the header text keep the requested value, even when it is blank and
        // another root is listed.
        this.currentPath = current;
        previousText.setText(currentPath);
        if (StringUtils.isBlank(current)) {
            String mRoot = Environment.getExternalStorageDirectory().toString();
            Log.e("Root", mRoot);
            // For a blank path, lists the first segment of the external storage path. Example:
            // "/storage/emulated/0" gives "/storage".
            current = mRoot.substring(0, mRoot.indexOf("/", 1));
        }

        currentDir = new File(current);

        // Refilled in place; folderAdapter was constructed with this list object and is notified
        // at the end.
        entries.clear();
        // listFiles returns null when the path is not a readable directory, which the null checks
        // below allow for.
        File[] files = currentDir.listFiles(new VisibleFileFilter(this));
        File[] folders = currentDir.listFiles(new DirectoryFilter(this));

        if (folders != null && folders.length > 0) {
            Log.e("Direction", folders.length + "");
            for (int j = 0; j < folders.length; j++) {
                String folderPath;
                try {
                    // Canonical paths resolve links and dot segments; the absolute path is the
                    // fallback when resolving fails.
                    folderPath = folders[j].getCanonicalPath();

                } catch (IOException ex) {
                    folderPath = folders[j].getAbsolutePath();
                }

                Log.e("Direction", folderPath);
                entries.add(folderPath);
            }
        }

        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                String filePath;
                try {
                    filePath = files[i].getCanonicalPath();
                } catch (IOException ex) {
                    filePath = files[i].getAbsolutePath();
                }
                entries.add(filePath);
            }
        }

        // When /storage/emulated lists nothing, offers its 0 subfolder so browsing can continue.
        if (entries.size() == 0 && currentPath.equals("/storage/emulated")) {
            entries.add(currentPath + "/0");
        }

        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Create folder dialog
     */
    public void showCreateFolderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater myLayout = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout convertView = (LinearLayout) myLayout.inflate(
                R.layout.view_edittext, null);
        final EditText edtName = (EditText) convertView.findViewById(R.id.edit_text);
        edtName.setHint(context.getString(R.string.d_hint_create_folder));
        builder.setTitle(context.getString(R.string.d_title_create_folder));

        builder.setView(convertView);

        // CreateFolderConfirmListener reads the name from edtName when Create is pressed.
        builder.setPositiveButton(context.getString(R.string.d_btncreate),
                        new CreateFolderConfirmListener(this, edtName));

        builder.setNegativeButton(context.getString(R.string.d_btncancel),
                                  new CancelDialogListener(this));

        builder.show();

    }

    /**
     * Accept dialog
     */
    public void showAcceptDialog() {
        // Confirms the picked folder: OK saves currentPath through SaveFolderClickListener, and
        // Cancel closes only this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.d_title_accept));
        builder.setMessage(context.getString(R.string.d_msg_accept));
        builder.setPositiveButton(context.getString(R.string.d_btn_OK),
                        new SaveFolderClickListener(this));

        builder.setNegativeButton(context.getString(R.string.d_btncancel),
                                  new DismissDialogListener(this));

        builder.show();
    }
}
