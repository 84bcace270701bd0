/*
 * Queries the device's MediaStore for audio marked as music on external storage, optionally
 * narrowed to one album, artist or folder. Each row becomes a Sourse with title, artist, duration,
 * path, date added, format and album-art URI. queryMedia appends into the shared songs list, which
 * callers read through getSongs once the query has run, as MusicQueryTask does. Failures end the
 * query with only log output.
 */
package m.tri.readnumber.offline.offline_music;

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

public class MusicRetriever{

    Context context;
    // the items (songs) we have queried
    ArrayList<Sourse> songs =new ArrayList<>();
    final String tag="MusicRetriever";
    ContentResolver resolver;
    /**
     * Base URI for album art; appending an album id gives the cover URI stored on each song, e.g.
     * album 7 yields .../albumart/7.
     */
    private final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    public MusicRetriever(ContentResolver cr,Context context) {
        this.resolver = cr;
        this.context=context;
    }

    @SuppressLint("DefaultLocale")
    public void queryMedia(String type,String id,String order)  {
        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Log.i(tag, "Querying media...");
            Log.i(tag, "URI: " + uri.toString());

            // Perform a query on the content resolver. The URI we're passing specifies that we
            // want to query for all audio media on external storage (e.g. SD card)
            String selection = MediaStore.Audio.Media.IS_MUSIC+" = 1";
            String[] selectionArgs = null;

            if (type.equals("album")) {
                selection+=" AND "+MediaStore.Audio.Media.ALBUM_ID+" = ?";
                selectionArgs = new String[]{id};
            }

            if (type.equals("artist")) {
                selection+=" AND "+MediaStore.Audio.Media.ARTIST_ID+" = ?";
                selectionArgs = new String[]{id};
            }

            if (type.equals("folder")) {
                // only the songs directly in the folder, not in its subfolders
                selection+=" AND "+MediaStore.Audio.Media.DATA+" LIKE ? AND "+MediaStore.Audio.Media.DATA+" NOT LIKE ?";
                // Example: id "/sdcard/Music" matches "/sdcard/Music/a.mp3", but the NOT LIKE
                // pattern drops "/sdcard/Music/Live/b.mp3".
                selectionArgs = new String[]{id+"/%", id+"/%/%"};
            }

            // Ogg files are dropped for every filter type.
            selection+=" AND "+MediaStore.Audio.Media.MIME_TYPE+" != 'application/ogg'";

            // Order "1" sorts newest added first, "2" sorts by artist, and any other value sorts
            // by title with Unicode collation.
            String order_string= MediaStore.Audio.Media.TITLE+" COLLATE UNICODE";
            if (order.equals("1"))
                order_string= MediaStore.Audio.Media.DATE_ADDED+" DESC";

            if (order.equals("2"))
                order_string= MediaStore.Audio.Media.ARTIST;

            Cursor cur = resolver.query(uri, null,
                    selection, selectionArgs,
                    order_string);

            Log.i(tag, "Query finished. " + (cur == null ? "Returned NULL." : "Returned a cursor."));

            if (cur == null) {
                // Query failed...
                Log.e(tag, "Failed to retrieve music: cursor is null :-(");
                return;
            }
            // moveToFirst must succeed before the do-while below, which reads the current row
            // before advancing.
            if (!cur.moveToFirst()) {
                // Nothing to query. There is no music on the device.
                Log.e(tag, "Failed to move cursor to first row (no query results).");
                cur.close();
                return;
            }

            Log.i(tag, "Listing...");

            // retrieve the indices of the columns where the title, artist, etc. of the song are
            int artistColumn = cur.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int titleColumn = cur.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int albumColumn = cur.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int durationColumn = cur.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int dataColumn = cur.getColumnIndex(MediaStore.Audio.Media.DATA);
            int album_idColumn = cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int addcolumn = cur.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
            int format = cur.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
            //Lặp để tạo mảng các bài hát theo loại bài hát
            do {
                Log.d("Offline",cur.getString(format));
                Sourse song = new Sourse();

                // getColumnIndex returns -1 for an absent column, so each field is only set when
                // its column exists.
                if (titleColumn != -1) {
                    song.setTitle(cur.getString(titleColumn));
                }
                if (titleColumn != -1) {
                    song.setAlbum(cur.getString(titleColumn));
                }
                if (artistColumn != -1) {
                    song.setArtist(cur.getString(artistColumn));
                }
                if (durationColumn != -1) {
                    song.setDuration(StringUtils.formatDuration(cur.getInt(durationColumn)));
                }
                if (dataColumn != -1) {
                    song.setUrl(cur.getString(dataColumn));
                }
                if (addcolumn != -1) {
                    song.setDateAdded(cur.getInt(addcolumn));
                }
                // Quality is the upper-cased extension of the path, e.g. "/sdcard/a.mp3" gives
                // "MP3", and a missing path gives "UNKNOWN".
                song.setQuality(getFileExtension(song.getUrl()).toUpperCase());
                String albumname="";
                if (albumColumn != -1) {
                    albumname = cur.getString(albumColumn);
                }
                // The album column only replaces the album set above when it is not blank and
                // contains no dot.
                if (!StringUtils.isBlank(albumname)&&!albumname.contains(".")) {
                    song.setAlbum(albumname);
                }
                if (album_idColumn != -1) {
                    song.setImageUrl(ContentUris.withAppendedId(albumArtUri, cur.getLong(album_idColumn)).toString());
                }

                songs.add(song);

            } while (cur.moveToNext());
            cur.close();

            Log.i(tag, "Done querying media. MusicRetriever is ready.");
        } catch (Exception e) {

        }
    }

    public ArrayList<Sourse> getSongs() {
        return songs;
    }

    /**
     * Returns the text after the last dot, e.g. "x.flac" gives "flac". A blank path, no dot, or a
     * last dot at index 0 gives "Unknown".
     */
    public String getFileExtension(String path){
        if (StringUtils.isBlank(path)) return "Unknown";
        int lastIndex=path.lastIndexOf('.');
        if (lastIndex>0) {
            return path.substring(lastIndex+1);
        }
        return "Unknown";
    }
}
