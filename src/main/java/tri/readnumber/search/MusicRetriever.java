/*
 * Queries the device's media store for music whose title or artist contains a search text, and
 * turns each row into a Sourse holding title, album, artist, formatted duration, file path,
 * extension-based quality and album-art uri. queryMusic only appends to one shared list, and
 * getSongs hands that same list to callers. Callers run the query first and read the list
 * afterwards.
 */
package tri.readnumber.search;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;

public class MusicRetriever {
    final String TAG = "MusicRetriever";
    private final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    /**
     * Results from every queryMusic call accumulate here.
     */
    ArrayList<Sourse> songs;
    ContentResolver resolver;
    Context context;

    public MusicRetriever(ContentResolver cr, Context context) {
        super();
        songs = new ArrayList<Sourse>();
        this.resolver = cr;
        this.context = context;
    }

    @SuppressLint("DefaultLocale")
    public void queryMusic(String txt_query) {

        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Log.i(this.TAG, "Querying media...");
            Log.i(this.TAG, "URI: " + uri.toString());
            // This clause is appended after IS_MUSIC = 1, and both ? placeholders are bound to the
            // same pattern, so a match on either the title or the artist counts.
            String selection = " AND (title like ? OR " +
                    "artist like ?)";
            // The surrounding % signs make LIKE a substring match, so "love" matches "Lovely Day",
            // since SQLite LIKE ignores ASCII case.
            String pattern = "%" + txt_query + "%";
            Cursor cursor = this.resolver.query(uri, // Uri
                    null, // Projection (all columns)
                    MediaStore.Audio.Media.IS_MUSIC + " = 1" + selection, // Selection
                    new String[]{pattern, pattern}, // Selection args
                    MediaStore.Audio.Media.TITLE + " COLLATE UNICODE"); // Sort order
            Log.i(this.TAG, "Query finished. " + (cursor == null ? "Returned NULL." : "Returned a cursor."));
            // A null cursor or an empty result leaves songs unchanged.
            if (cursor == null) {
                Log.e(this.TAG, "Failed to retrieve music: cursor is null :-(");

            } else if (!cursor.moveToFirst()) { // moveToFirst() returns false if cursor is 0 rows.  Very handy for
                // checking if the cursor is empty.
                Log.e(this.TAG, "Failed to move cursor to first row (no query results).");
                cursor.close();
            } else {
                Log.i(this.TAG, "Listing...");
                Sourse sourse;
                // getColumnIndex returns -1 for an absent column, and each field below is set only
                // when its column exists.
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                final int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                final int albumIDCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

                // A do-while is used because moveToFirst already placed the cursor on the first
                // row.
                do {
                    sourse = new Sourse();
                    // Get the field values
                    if (titleColumn != -1) {
                        sourse.setTitle(cursor.getString(titleColumn));
                    }
                    if (titleColumn != -1) {
                        sourse.setAlbum(cursor.getString(titleColumn));
                    }
                    if (artistColumn != -1) {
                        sourse.setArtist(cursor.getString(artistColumn));
                    }
                    if (durationColumn != -1) {
                        sourse.setDuration(StringUtils.formatDuration(cursor.getInt(durationColumn)));
                    }
                    if (dataColumn != -1) {
                        sourse.setUrl(cursor.getString(dataColumn));
                    }
                    // Quality is the upper-cased file extension: "/music/a.mp3" gives "MP3", and a
                    // song with no url gives "UNKNOWN".
                    sourse.setQuality(this.getExtension(sourse.getUrl()).toUpperCase());

                    String album = "";
                    if (albumColumn != -1) {
                        album = cursor.getString(albumColumn);
                    }
                    // The album column's value replaces the album set above only when it is
                    // non-blank and contains no dot.
                    if (!StringUtils.isBlank(album) && !album.contains(".")) {
                        sourse.setAlbum(album);
                    }

                    // get album cover
                    if (albumIDCol != -1) {
                        // The cover uri is built from the album id whether or not art exists for
                        // that album.
                        long artworkId = cursor.getLong(albumIDCol);
                        Uri sArtworkUri = ContentUris.withAppendedId(ALBUM_ART_URI, artworkId);
                        sourse.setImageUrl(sArtworkUri.toString());
                    }
                    songs.add(sourse);
                } while (cursor.moveToNext());
                cursor.close();
                Log.i(this.TAG, "Done querying media. MusicRetriever " + "is ready.");
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Returns the field itself, so callers see any songs appended later.
     */
    public ArrayList<Sourse> getSongs() {
        return songs;
    }

    /**
     * Returns the text after the last dot, or "Unknown" for a blank name, a name with no dot, or a
     * dot at index 0: "song.flac" gives "flac", ".hidden" gives "Unknown", and "a." gives "".
     */
    public String getExtension(String fileName) {
        if (StringUtils.isBlank(fileName)) {
            return "Unknown";
        }
        String extension;
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > 0) {
            extension = fileName.substring(dotIndex + 1);

        } else {
            extension = "Unknown";
        }
        return extension;
    }

}
