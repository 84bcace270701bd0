package m.tri.readnumber.downloading;

// Các video clip trong thư mục tải về
public class DownloadedVideo extends DownloadedMusic {

    /**
     * Both fields are set here, before onCreateView reads them.
     */
    public DownloadedVideo() {
        fileTypes = "(?i).+\\.(mp4|3gp|flv|mkv)";
        clickListener = new VideoItemClickListener(this);
    }
}
