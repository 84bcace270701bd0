/*
 * Checks that a Baihat queue written to a Parcel and read back keeps its songs, indexes, qualities
 * and favourite flag, and that changing the copy leaves the original untouched.
 */
package m.tri.readnumber.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaihatTest {

    // AppUtils.copyBaihat hands the queue to the player through a Parcel: the copy must stand on its own
    @Test
    public void parcelCopyKeepsTheQueueAndIsIndependent() {
        Sourse song = new Sourse();
        song.setTitle("A");
        song.setUrl("http://chiasenhac.vn/a.html");
        song.setDisplayState(10);
        Baihat queue = new Baihat();
        queue.setSources(new ArrayList<>(Arrays.asList(song, new Sourse())));
        queue.setCurrentIndex(1);
        queue.setUrls(new ArrayList<>(Arrays.asList("http://data.chiasenhac.com/a.mp3", "http://data.chiasenhac.com/a.flac")));
        queue.setQualities(new ArrayList<>(Arrays.asList("320kbps", "Lossless")));
        queue.setSelectedIndex(1);
        queue.setFavorite(true);

        // The position must be rewound to 0 after writing, or the constructor would start reading
        // at the end of the data.
        Parcel p = Parcel.obtain();
        queue.writeToParcel(p, 0);
        p.setDataPosition(0);
        Baihat copy = new Baihat(p);

        assertEquals(2, copy.getSources().size());
        assertEquals("http://chiasenhac.vn/a.html", copy.getSources().get(0).getUrl());
        assertEquals(10, copy.getSources().get(0).getDisplayState());
        // The second Sourse never had a title set, yet it comes back as "", so an unset title
        // survives the round trip as an empty string.
        assertEquals("", copy.getSources().get(1).getTitle());
        assertEquals(1, copy.getCurrentIndex());
        assertEquals("Lossless", copy.getQualities().get(copy.getSelectedIndex()));
        assertTrue(copy.isFavorite());

        // Growing the copy's song list and clearing it must leave both of the original's lists at
        // 2 entries, which shows the lists are not shared.
        copy.getSources().add(new Sourse());
        copy.clear();
        assertEquals(2, queue.getSources().size());
        assertEquals(2, queue.getUrls().size());
    }
}
