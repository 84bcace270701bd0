/*
 * SQLite store for listening history, search keywords, named playlists with their songs, and
 * lyrics saved with downloads. History and playlist songs share one set of song columns, so
 * toValues and readSongs serve both, and only six song fields are stored. Newest-first lists come
 * from deleting any existing row, inserting it again under a higher AUTOINCREMENT _id, and
 * ordering by _id descending. The schema's UNIQUE rules decide duplicates: each playlist name
 * once, each URL once per playlist, each keyword once and one lyric per name.
 */
package m.tri.readnumber.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PlaylistDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "playlist.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared by history and songs. url is the only required column and is the key used for deletes
     * and uniqueness.
     */
    private static final String SONG_COLUMNS = "url TEXT NOT NULL, title TEXT, artist TEXT, duration TEXT, quality TEXT, image_url TEXT";

    public PlaylistDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + SONG_COLUMNS + ")");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE)");
        db.execSQL("CREATE TABLE songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER NOT NULL, "
                + SONG_COLUMNS + ", UNIQUE (playlist_id, url))");
        db.execSQL("CREATE TABLE keywords (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL UNIQUE)");
        // name is the key, so addDownload's second lyric under the same name replaces the first.
        db.execSQL("CREATE TABLE lyrics (name TEXT PRIMARY KEY, lyric TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Listening history, newest first; a song played again moves to the top
    public void saveSong(Sourse song) {
        SQLiteDatabase db = getWritableDatabase();
        // Example: history holds A with _id 1 and B with _id 2. Playing A again deletes row 1 and
        // inserts A as _id 3, so getHistory returns A then B.
        db.delete("history", "url = ?", new String[]{song.getUrl()});
        db.insert("history", null, toValues(song));
    }

    public ArrayList<Sourse> getHistory() {
        // Null column arguments select every column; readSongs then picks the ones it needs by
        // name.
        return readSongs(getReadableDatabase().query("history", null, null, null, null, null, "_id DESC"));
    }

    /**
     * Returns the number of rows removed, which is 0 when the URL is not in history.
     */
    public int deleteHistory(String url) {
        return getWritableDatabase().delete("history", "url = ?", new String[]{url});
    }

    public void clearHistory() {
        getWritableDatabase().delete("history", null, null);
    }

    // Search keywords, newest first
    public void saveKeyword(String keyword) {
        SQLiteDatabase db = getWritableDatabase();
        // Same delete-then-insert as history, so a repeated search moves to the top of getKeywords
        // without a UNIQUE clash.
        db.delete("keywords", "keyword = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        db.insert("keywords", null, values);
    }

    public ArrayList<String> getKeywords() {
        ArrayList<String> keywords = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("keywords", new String[]{"keyword"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            keywords.add(cursor.getString(0));
        }
        cursor.close();
        return keywords;
    }

    public void clearSearchHistory() {
        getWritableDatabase().delete("keywords", null, null);
    }

    // Playlists: -1 when the name is taken
    public long createPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // CONFLICT_IGNORE turns the UNIQUE clash into a -1 result instead of an exception;
        // otherwise the result is the new playlist's row id.
        return getWritableDatabase().insertWithOnConflict("playlists", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    // 0 when the name is taken or the playlist is gone
    public long renamePlaylist(String name, long id) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The count of updated rows comes back widened to long.
        return getWritableDatabase().updateWithOnConflict("playlists", values, "_id = ?",
                new String[]{String.valueOf(id)}, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public int deletePlaylist(long id) {
        // Removes only the playlists row; songs rows with this playlist_id are removed separately
        // by deleteSongs.
        return getWritableDatabase().delete("playlists", "_id = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        // LEFT JOIN keeps playlists with no songs, and COUNT(s._id) skips the null join rows, so
        // an empty playlist reports 0 rather than 1.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT p._id, p.name, COUNT(s._id) FROM playlists p"
                + " LEFT JOIN songs s ON s.playlist_id = p._id GROUP BY p._id ORDER BY p._id", null);
        while (cursor.moveToNext()) {
            playlists.add(new Playlist(cursor.getLong(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        return playlists;
    }

    // -1 when the song is already in the playlist
    public long addSong(long playlistId, Sourse song) {
        ContentValues values = toValues(song);
        // playlist_id is added on top of the shared song columns, and the UNIQUE pair turns a
        // repeat into -1.
        values.put("playlist_id", playlistId);
        return getWritableDatabase().insertWithOnConflict("songs", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public int removeSong(long playlistId, Sourse song) {
        return getWritableDatabase().delete("songs", "playlist_id = ? AND url = ?",
                new String[]{String.valueOf(playlistId), song.getUrl()});
    }

    public int deleteSongs(long playlistId) {
        return getWritableDatabase().delete("songs", "playlist_id = ?", new String[]{String.valueOf(playlistId)});
    }

    public ArrayList<Sourse> getSongs(long playlistId) {
        return readSongs(getReadableDatabase().query("songs", null, "playlist_id = ?",
                new String[]{String.valueOf(playlistId)}, null, null, "_id"));
    }

    // Lyrics saved with a download, under "Title--Artist"
    public void addDownload(String name, String lyric) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("lyric", lyric);
        // REPLACE overwrites any earlier lyric stored under the same name.
        getWritableDatabase().insertWithOnConflict("lyrics", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String findLyric(String name) {
        String lyric = "";
        Cursor cursor = getReadableDatabase().query("lyrics", new String[]{"lyric"}, "name = ?", new String[]{name}, null, null, null);
        // Returns "" when no row exists or the stored lyric is null.
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            lyric = cursor.getString(0);
        }
        cursor.close();
        return lyric;
    }

    public int deleteLyric(String name) {
        return getWritableDatabase().delete("lyrics", "name = ?", new String[]{name});
    }

    /**
     * Only url, title, artist, duration, quality and image_url are written; the other Sourse
     * fields are not saved.
     */
    private ContentValues toValues(Sourse song) {
        ContentValues values = new ContentValues();
        values.put("url", song.getUrl());
        values.put("title", song.getTitle());
        values.put("artist", song.getArtist());
        values.put("duration", song.getDuration());
        values.put("quality", song.getQuality());
        values.put("image_url", song.getImageUrl());
        return values;
    }

    private ArrayList<Sourse> readSongs(Cursor cursor) {
        ArrayList<Sourse> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            Sourse song = new Sourse();
            // Columns are found by name, so this works for both history and songs; their extra _id
            // and playlist_id columns are ignored.
            song.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            song.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            song.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
            song.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
            song.setQuality(cursor.getString(cursor.getColumnIndex("quality")));
            song.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            songs.add(song);
        }
        // Closes the cursor it was given, so callers must not use that cursor afterwards.
        cursor.close();
        return songs;
    }
}
