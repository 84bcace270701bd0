package m.tri.readnumber.offline.offline_folder;

final class ScanResult {

    final FolderScanner scanner;
    private int count = 0;

    private int subfolderCount = 0;


    public ScanResult(FolderScanner scanner, int count, int subfolderCount) {
        this.scanner = scanner;
        this.count = count;
        this.subfolderCount = subfolderCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSubfolderCount() {
        return subfolderCount;
    }

    public void setSubfolderCount(int subfolderCount) {
        this.subfolderCount = subfolderCount;
    }

}
