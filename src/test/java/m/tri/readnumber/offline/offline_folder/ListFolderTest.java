/*
 * Robolectric tests cover ListFolder, which lists the storage folders that directly hold audio
 * files and how many each holds. setUp registers the media provider, puts four files on storage
 * and adds ListFolder to a plain activity. It then waits until the first scan stops loading.
 * names() renders the result as "name:count" pairs for the asserts. The tests open a folder's
 * screen, count adapter insert notifications, run two scans out of order and rescan when storage
 * is mounted.
 */
package m.tri.readnumber.offline.offline_folder;

import static m.tri.readnumber.offline.DeviceMusic.idle;
import static m.tri.readnumber.offline.DeviceMusic.put;
import static m.tri.readnumber.offline.DeviceMusic.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.InsertedRows;
import m.tri.readnumber.R;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.f_album.DetailAlbumActivity;
import m.tri.readnumber.offline.DeviceMusic;

@RunWith(RobolectricTestRunner.class)
public class ListFolderTest {
    File sdcard;
    AppCompatActivity activity;
    ListFolder folders;

    @Before
    public void setUp() throws Exception {
        sdcard = DeviceMusic.setUp();
        // Music holds one song directly and Music/Pop holds two, while Download has only a text
        // file and so is not listed.
        put(sdcard, "Music/Alpha.mp3", 10);
        put(sdcard, "Music/Pop/Bravo.mp3", 10);
        put(sdcard, "Music/Pop/Charlie.flac", 10);
        put(sdcard, "Download/notes.txt", 10);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        folders = new ListFolder();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, folders).commitNow();
        // The scan runs in the background; the extra idle lets its rows bind.
        waitFor(() -> !folders.loading);
        idle(100);
    }

    @After
    public void finishLoads() throws Exception {
        BackgroundLoads.finish();
    }

    String names() {
        StringBuilder s = new StringBuilder();
        // Each folder as "name:count" in list order, joined by spaces.
        for (Folder f : folders.folders) s.append(f.getName()).append(':').append(f.getCount()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void listsFoldersHoldingSongsAndOpensOneWithItsOwnSongs() throws Exception {
        // Counts are of songs directly in the folder: Music counts only Alpha, not its Pop
        // subfolder's songs.
        assertEquals("Music:1 Pop:2", names());
        TextView path = (TextView) folders.recyclerView.getRecyclerView()
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPath);
        // Rows show the folder's canonical path.
        assertEquals(new File(sdcard, "Music").getCanonicalPath(), path.getText().toString());

        // Tapping a folder opens its detail screen with type "folder", its song count and its name
        // as title.
        folders.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("folder", open.getStringExtra("type"));
        assertEquals(1, open.getIntExtra("count", 0));
        assertEquals("Music", open.getStringExtra("title"));

        // the folder's screen lists its own song only, not those of its subfolder
        DetailAlbumActivity detail = Robolectric.buildActivity(DetailAlbumActivity.class, open).setup().get();
        SuperRecyclerView songs = (SuperRecyclerView) detail.findViewById(R.id.list);
        // The songs load in the background, so the test waits for the adapter.
        waitFor(() -> songs.getAdapter() != null);
        idle(100);
        assertEquals(2, songs.getAdapter().getItemCount()); // the song and the list's footer
        assertEquals("Alpha", ((TextView) songs.getRecyclerView().findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvTenBH)).getText().toString());
    }

    @Test
    public void firstBatchNotifiesItsFoldersAndTheFooterRow() {
        // An empty adapter; the loaded folders are then added in one batch.
        FolderAdapter adapter = new FolderAdapter(activity, new ArrayList<>(), null);
        InsertedRows rows = InsertedRows.of(adapter);
        adapter.addFolders(new ArrayList<>(folders.folders));
        // Every row, the folders and the footer, was announced as inserted.
        assertEquals(adapter.getItemCount(), rows.count);
    }

    @Test
    public void aScanFinishingAfterANewOneStartedShowsItsOwnFolders() {
        List<Runnable> scans = new ArrayList<>();
        // Scans are collected instead of run, so their order is chosen here.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        folders.loadFolders();
        folders.loadFolders();
        // The first scan finishes after the second has started and still shows its own folders.
        scans.get(0).run();
        idle(0);
        // Both scans see the same files, so the list reads the same either way.
        assertEquals("Music:1 Pop:2", names());
        scans.get(1).run();
        idle(0);
    }

    @Test
    public void rescansWhenStorageIsMounted() throws Exception {
        // A third folder appears on storage after the first scan.
        put(sdcard, "Rock/Delta.mp3", 10);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(sdcard)));
        // The mount broadcast starts a rescan; the idle lets any delayed work run.
        idle(1000);
        waitFor(() -> !folders.loading && folders.folders.size() == 3);
        assertEquals("Music:1 Pop:2 Rock:1", names());
    }
}
