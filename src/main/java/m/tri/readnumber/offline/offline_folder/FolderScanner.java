/*
 * Finds every folder that directly holds music files known to MediaStore. It starts at the
 * external storage directory and then at a fixed list of root paths. For each directory it queries
 * MediaStore once by path prefix, records the folder if files sit directly inside it, and descends
 * into visible subdirectories only when the prefix matched something. scan must run first because
 * it creates visitedPaths. getFolders then sorts by name and returns the collected list.
 */
package m.tri.readnumber.offline.offline_folder;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class FolderScanner {

    /**
     * scan never empties this list; ListFolder creates a new scanner for each load.
     */
    ArrayList<Folder> folders;
    ContentResolver resolver;
    /**
     * Every recursive call overwrites this field, so it is only valid until scanDirectory
     * recurses; the loop below uses the dirs array listed beforehand.
     */
    private File currentDir;
    @SuppressLint("SdCardPath")
    String[] rootDirs = {"/emmc", "/mnt", "/Removable", "/data", "/LocalDisk",
            "/sdcard", "/FAT", "/storage", "/HWUserData"};
    /**
     * Holds the strings already passed to scanDirectory. A repeated string returns at once, which
     * stops loops and repeated roots. Children are passed in as canonical paths.
     */
    ArrayList<String> visitedPaths;

    public FolderScanner(ContentResolver resolver) {
        folders = new ArrayList<>();
        this.resolver = resolver;
    }

    public void scan() {
        visitedPaths = new ArrayList<>();

        scanDirectory(Environment.getExternalStorageDirectory().toString());

        for (int i = 0; i < rootDirs.length; i++) {
            scanDirectory(rootDirs[i]);
        }
    }

    public void scanDirectory(String root) {
        Log.e("Root", root);

        if (visitedPaths.indexOf(root) != -1) return;

        visitedPaths.add(root);

        currentDir = new File(root);

        String name = currentDir.getName();
        String path;
        try {
            // The canonical path resolves links and ".." parts; if resolving throws, the absolute
            // path is used instead.
            path = currentDir.getCanonicalPath();
        } catch (IOException e) {
            path = currentDir.getAbsolutePath();
        }

        ScanResult result = countMusicFiles(path);

        // A zero count means no music anywhere under this prefix, so the whole subtree is skipped
        // without being listed.
        if (result.getCount() != 0) {

            if (result.getDirectCount() > 0) {

                Log.e("File : " + result.getDirectCount(), path);

                Folder folder = new Folder();
                folder.setName(name);
                folder.setPath(path);
                folder.setCount(result.getDirectCount());

                folders.add(folder);
            }

            // listFiles can return null, for example when the directory cannot be read, so the
            // result is null-checked before looping.
            File[] dirs = currentDir.listFiles(new FolderFileFilter(this));

            if (dirs != null && dirs.length > 0) {

                Log.e("Direction", dirs.length + "");

                for (int i = 0; i < dirs.length; i++) {

                    String dirPath;

                    try {
                        dirPath = dirs[i].getCanonicalPath();
                    } catch (IOException e) {
                        dirPath = dirs[i].getAbsolutePath();
                    }

                    scanDirectory(dirPath);
                }
            }
        }

    }

    private ScanResult countMusicFiles(String root) {
        ScanResult result = new ScanResult(this, 0, 0);
        final String[] projection = new String[]{MediaStore.Audio.Media.DATA};

        // This is a LIKE prefix such as "/sdcard/Music%". A sibling such as "/sdcard/Music2/x.mp3"
        // also matches it, so it adds to count but never to directCount.
        final String[] selectionArgs = new String[]{root + "%"};

        // Keeps only rows flagged as music and leaves out the application/ogg MIME type.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.IS_MUSIC
                        + " = 1 AND " + MediaStore.Audio.Media.DATA + " like ? AND " + MediaStore.Audio.Media.MIME_TYPE + " != 'application/ogg'"
                , selectionArgs, null);

        // A null cursor or an empty result leaves both counts at 0, so the caller skips this
        // directory.
        if (cursor == null) return result;

        if (!cursor.moveToFirst()) {
            cursor.close();
            return result;
        }

        int directCount = 0;

        do {
            String path = cursor.getString(0);

            int lastPos = path.lastIndexOf("/");

            // A file counts as direct when its last slash sits just after the root. With root
            // "/sdcard/Music" (length 13), "/sdcard/Music/a.mp3" has its last slash at 13 and
            // counts, while "/sdcard/Music/Rock/b.mp3" has it at 18 and does not.
            if (lastPos == root.length()) directCount++;

        } while (cursor.moveToNext());

        // The cursor's row count is the total number of matches under the prefix, direct or
        // nested.
        result.setCount(cursor.getCount());

        result.setDirectCount(directCount);

        cursor.close();

        return result;
    }

    public ArrayList<Folder> getFolders() {
        // Sorts in place and returns the scanner's own list; ListFolderScanCallback hands that
        // list to the adapter.
        Collections.sort(folders, new FolderComparator(this));
        return folders;
    }
}
