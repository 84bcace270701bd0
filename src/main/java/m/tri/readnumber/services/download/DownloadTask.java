/*
 * Downloads one URL over HTTP into a ".download" temp file beside the target file, then renames it
 * once complete. DownloadService creates the task, marks it running and runs it on its own thread.
 * run reports progress through sendState and ends with onStopped, which frees the slot and decides
 * what happens to the files. The service sets paused from another thread to stop the read loop,
 * which is why that field is volatile.
 */
package m.tri.readnumber.services.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.NetworkUtils2;
import m.tri.readnumber.utils.StorageUtils;

// Tải 1 file qua HTTP vào thư mục tải về, tải tiếp từ phần đã có sau khi tạm dừng
class DownloadTask implements Runnable {
    final DownloadService service;
    final String url;
    final File file;
    final File tempFile;
    /**
     * Checked on every pass of the read loop. Setting it true ends the loop after the current
     * chunk and leaves the temp file in place for a later resume.
     */
    volatile boolean paused = false;
    boolean running = false;
    String speed = "";
    int progress = 0;

    DownloadTask(DownloadService service, String url) {
        this.service = service;
        this.url = url;
        file = new File(StorageUtils.getDownloadPath(service), NetworkUtils2.getFileNameFromUrl(url));
        tempFile = new File(file.getPath() + ".download");
    }

    @Override
    public void run() {
        boolean done = false;
        try {
            // Bytes already in the temp file from an earlier run, or 0 when the file does not
            // exist.
            long loaded = tempFile.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(AppConfig.timeout);
            connection.setReadTimeout(AppConfig.timeout);
            if (loaded > 0) {
                // Asks only for the rest of the file: with 1,000,000 bytes on disk it sends
                // "Range: bytes=1000000-".
                connection.setRequestProperty("Range", "bytes=" + loaded + "-");
            }
            InputStream in = connection.getInputStream();
            // A server that ignores Range answers 200 with the whole file. The count then restarts
            // and the temp file is overwritten instead of appended to.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                loaded = 0;
            }
            // getContentLength counts only the bytes in this response, so the earlier part is
            // added. It returns -1 when the server gives no length.
            long total = loaded + connection.getContentLength();
            OutputStream out = new FileOutputStream(tempFile, loaded > 0);
            byte[] buffer = new byte[8192];
            long lastTime = System.currentTimeMillis();
            long lastLoaded = loaded;
            int count;
            while (!paused && (count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                loaded += count;
                long now = System.currentTimeMillis();
                // Speed and progress are recomputed and broadcast at most once per second. For
                // example, 256,000 bytes in 1,000 ms gives 256,000 bytes/s, which StorageUtils
                // formats.
                if (now - lastTime >= 1000) {
                    speed = StorageUtils.formatBytes((loaded - lastLoaded) * 1000 / (now - lastTime)) + "/s";
                    // Progress is a percent of the whole file, e.g. 3,000,000 of 6,000,000 bytes
                    // gives 50.
                    progress = (int) (loaded * 100 / total);
                    lastTime = now;
                    lastLoaded = loaded;
                    service.sendState(0, this);
                }
            }
            out.close();
            in.close();
            connection.disconnect();
            // Counts as done only when the read ended without a pause and the rename succeeded. A
            // pause leaves the temp file for a resume.
            done = !paused && tempFile.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            // Marking the task paused stops startDownloads from starting it again at once. Type 9
            // reports the error.
            paused = true;
            service.sendState(9, this);
        }
        // Reached after success, a pause or an IOException, and it frees this task's running slot.
        service.onStopped(this, done);
    }
}
