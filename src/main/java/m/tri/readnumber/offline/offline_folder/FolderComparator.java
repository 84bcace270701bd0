/*
 * Orders folders by name using String.compareTo, so the sort is case-sensitive and "B" comes
 * before "a".
 */
package m.tri.readnumber.offline.offline_folder;

import java.util.Comparator;

class FolderComparator implements Comparator {

    final FolderScanner scanner;

    FolderComparator(FolderScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((Folder) lhs, (Folder) rhs);
    }

    public int compareByName(Folder lhs, Folder rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}
