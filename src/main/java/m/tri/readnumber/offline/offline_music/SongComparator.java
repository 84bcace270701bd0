/*
 * Orders songs for MusicAdapter.sortBy by one of three modes. Text is compared with a Collator for
 * the Swedish locale.
 */
package m.tri.readnumber.offline.offline_music;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import m.tri.readnumber.data.Sourse;

class SongComparator implements Comparator {

    final MusicAdapter adapter;
    final int sortBy;

    SongComparator(MusicAdapter adapter, int sortBy) {
        this.adapter = adapter;
        this.sortBy = sortBy;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Sourse s1 = (Sourse) o1;
        Sourse s2 = (Sourse) o2;
        return compareSongs(s1, s2);
    }

    public int compareSongs(Sourse song1, Sourse song2) {
        // A new Collator is obtained on every comparison.
        Collator collator = Collator.getInstance(new Locale("sv", ""));
        if (sortBy == 0) {
            return collator.compare(song1.getTitle(), song2.getTitle());
        } else if (sortBy == 1) {
            // Newest first: for dateAdded 200 and 100 this returns 100 - 200 = -100, so the song
            // with 200 goes first.
            return song2.getDateAdded() - song1.getDateAdded();
        } else if (sortBy == 2) {
            return collator.compare(song1.getArtist(), song2.getArtist());
        }
        // Any mode other than 0, 1 or 2 falls back to ordering by title.
        return collator.compare(song1.getTitle(), song2.getTitle());
    }
}
