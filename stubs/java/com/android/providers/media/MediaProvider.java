// Stand-in for the device's media store (Android's MediaProvider, authority "media"), which Robolectric lacks.
// Each query indexes the audio files under the external storage folder afresh, as the media scanner would:
// "Title - Artist.mp3" gives title and artist (otherwise the file name and "<unknown>"), the parent folder is
// the album, the file's modified time is date_added. Runs and tests register it as the device's part with
// Robolectric.setupContentProvider(MediaProvider.class, "media").
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT,"
                + " artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER, date_added INTEGER,"
                + " mime_type TEXT, is_music INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        db.delete("audio", null, null);
        index(Environment.getExternalStorageDirectory());
        // The uri is not read: every query, for any table, gets these audio rows.
        Cursor cursor = db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.getCount(); // reads the rows now, before another thread's query indexes again
        return cursor;
    }

    private void index(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                index(f);
                continue;
            }
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            String mime = dot < 0 ? null : MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime == null || !mime.startsWith("audio/")) continue;
            String[] titleArtist = name.substring(0, dot).split(" - ", 2);
            String artist = titleArtist.length > 1 ? titleArtist[1] : "<unknown>";
            String album = f.getParentFile().getName();
            ContentValues values = new ContentValues();
            try {
                values.put("_data", f.getCanonicalPath());
            } catch (IOException e) {
                values.put("_data", f.getAbsolutePath());
            }
            values.put("title", titleArtist[0]);
            values.put("artist", artist);
            values.put("artist_id", artist.hashCode() & 0xffffff);
            values.put("album", album);
            values.put("album_id", album.hashCode() & 0xffffff);
            // Always 0, where the device's scanner reads each file's real length.
            values.put("duration", 0);
            values.put("date_added", f.lastModified() / 1000);
            values.put("mime_type", mime);
            values.put("is_music", 1);
            db.insert("audio", null, values);
        }
    }

    // the entry goes; the file itself is the caller's to delete
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("audio", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts and updates change nothing here, unlike the device's provider.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
