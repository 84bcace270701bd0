/*
 * Per-directory tally from FolderScanner.countMusicFiles. count is every matching music row under
 * the path prefix. directCount counts only the files that sit directly in that directory.
 */
package m.tri.readnumber.offline.offline_folder;

final class ScanResult {

    final FolderScanner scanner;
    private int count = 0;

    private int directCount = 0;


    public ScanResult(FolderScanner scanner, int count, int directCount) {
        this.scanner = scanner;
        this.count = count;
        this.directCount = directCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDirectCount() {
        return directCount;
    }

    public void setDirectCount(int directCount) {
        this.directCount = directCount;
    }

}
