/*
 * Tests FolderPickerDialog, which shows itself on construction and is then fetched with
 * ShadowDialog.getLatestDialog. One test lists a folder holding a subfolder and an mp3 file, picks
 * the subfolder and confirms through two dialogs, then checks the saved download path and the
 * can_write flag. The other checks that going up from the root "/" stays at the root.
 */
package m.tri.readnumber.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class FolderPickerDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File folder;
    AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        folder = tmp.newFolder();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void folderPickerSetsTheChosenFolder() throws Exception {
        File music = new File(folder, "Music");
        music.mkdir();
        new File(folder, "song.mp3").createNewFile();
        new FolderPickerDialog(activity, folder.getPath() + "/");
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView entries = (ListView) picker.findViewById(R.id.listView_folder);
        // One subfolder and one mp3 give two entries, and the subfolder comes first as its
        // canonical path.
        assertEquals(2, entries.getAdapter().getCount());
        assertEquals(music.getCanonicalPath(), entries.getAdapter().getItem(0));

        // Selecting entry 0 and pressing OK opens a second AlertDialog, whose own OK button
        // confirms the choice.
        entries.performItemClick(null, 0, 0);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved path is the canonical path with "/" appended, and write access is recorded as
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(music.getCanonicalPath() + "/", StorageUtils.getDownloadPath(app));
        assertTrue(PreferenceUtils.getBoolean(app, "can_write"));
    }

    @Test
    public void parentOfTheRootStaysAtTheRoot() {
        new FolderPickerDialog(activity, "/");
        Dialog picker = ShadowDialog.getLatestDialog();
        // At "/" there is no parent, so the label for the previous folder stays empty.
        picker.findViewById(R.id.layoutPrevious).performClick();
        assertEquals("", ((TextView) picker.findViewById(R.id.txtPrevious)).getText().toString());
    }
}
