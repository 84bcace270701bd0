package m.tri.readnumber.offline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineScratchTest {
    @Test
    public void scratch() throws Exception {
        System.out.println("EXT " + Environment.getExternalStorageDirectory() + " exists=" + Environment.getExternalStorageDirectory().exists());
        System.out.println("MIME " + MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3") + " " + MimeTypeMap.getSingleton().getMimeTypeFromExtension("flac")+ " " + MimeTypeMap.getSingleton().getMimeTypeFromExtension("m4a")+ " " + MimeTypeMap.getSingleton().getMimeTypeFromExtension("ogg"));
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE a (t TEXT)");
        db.execSQL("INSERT INTO a VALUES ('b'),('Á'),('a'),('C')");
        try {
            Cursor c = db.query("a", null, null, null, null, null, "t COLLATE UNICODE");
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext()) sb.append(c.getString(0)).append(',');
            System.out.println("UNICODE " + sb);
        } catch (Exception e) { System.out.println("UNICODE fail " + e); }
        Cursor c = db.query("a", null, null, null, null, null, "t COLLATE NOCASE");
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) sb.append(c.getString(0)).append(',');
        System.out.println("NOCASE " + sb);
    }
}
