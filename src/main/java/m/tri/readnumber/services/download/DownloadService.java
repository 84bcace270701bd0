package m.tri.readnumber.services.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.PreferenceUtils;

// Tải các file nhạc về thư mục đã chọn, nhiều nhất AppConfig.maxDownload file cùng lúc
// type: 2 bắt đầu, 3 tạm dừng, 4 xóa, 5 tiếp tục, 6 thêm url
// Báo cho danh sách đang tải (action DOWNLOADING) với type: 0 tiến độ, 1 xong, 4 đã xóa, 6 đã thêm, 9 lỗi
public class DownloadService extends Service {
    public static final String DOWNLOADING = "csn.readnumber.services.Downloading";

    ArrayList<DownloadTask> tasks = new ArrayList<>();
    private boolean started = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a sticky service with a null intent, and there is nothing to do
        // then.
        if (intent == null) {
            return START_STICKY;
        }
        String url = intent.getStringExtra("url");
        switch (intent.getIntExtra("type", -1)) {
            case 2:
                // The first start loads the unfinished links saved last time. Later starts resend
                // every task as added, so a newly opened list can show them.
                if (!started) {
                    // Nạp lại các link chưa tải xong lần trước
                    started = true;
                    for (String savedUrl : PreferenceUtils.getAllUrls(this)) {
                        addDownload(savedUrl);
                    }
                } else {
                    for (DownloadTask task : tasks) {
                        sendState(6, task);
                    }
                }
                break;
            case 3:
                pauseDownload(url, true);
                break;
            case 4:
                deleteDownload(url);
                break;
            case 5:
                pauseDownload(url, false);
                break;
            case 6:
                addDownload(url);
                break;
        }
        return START_STICKY;
    }

    /**
     * Matches by exact URL, and addDownload keeps each URL in the list at most once.
     */
    synchronized DownloadTask findDownload(String url) {
        for (DownloadTask task : tasks) {
            if (task.url.equals(url)) {
                return task;
            }
        }
        return null;
    }

    synchronized void addDownload(String url) {
        // A null or duplicate URL is ignored, so adding the same URL twice never starts two
        // downloads.
        if (url == null || findDownload(url) != null) {
            return;
        }
        DownloadTask task = new DownloadTask(this, url);
        tasks.add(task);
        // The link is saved before the download starts, so it is reloaded on the next first start
        // if it never finishes.
        saveUrls();
        sendState(6, task);
        startDownloads();
    }

    synchronized void pauseDownload(String url, boolean pause) {
        DownloadTask task = findDownload(url);
        if (task != null) {
            task.paused = pause;
            startDownloads();
        }
    }

    synchronized void deleteDownload(String url) {
        DownloadTask task = findDownload(url);
        if (task != null) {
            // A running task is paused and unlisted here. When its thread stops, onStopped no
            // longer finds it and deletes the temp file.
            task.paused = true;
            tasks.remove(task);
            saveUrls();
            // Only an idle task's temp file is deleted here, because a running thread may still be
            // writing to it.
            if (!task.running) {
                task.tempFile.delete();
            }
            sendState(4, task);
        }
    }

    // Bắt đầu các file đang chờ cho tới khi đủ số file tải cùng lúc
    synchronized void startDownloads() {
        // Counting tasks that are already running keeps the limit across calls. For example, with
        // maxDownload 2 and one task running, only one waiting task starts.
        int running = 0;
        for (DownloadTask task : tasks) {
            if (task.running) running++;
        }
        for (DownloadTask task : tasks) {
            if (running >= AppConfig.maxDownload) {
                break;
            }
            if (!task.running && !task.paused) {
                task.running = true;
                running++;
                // running is set before the thread starts, so a later call cannot start the same
                // task twice.
                new Thread(task).start();
            }
        }
    }

    // Gọi từ luồng tải khi file đã xong, bị dừng hoặc bị lỗi
    synchronized void onStopped(DownloadTask task, boolean done) {
        task.running = false;
        // A task deleted while it was running is no longer listed, so its partial file is removed.
        if (!tasks.contains(task)) {
            task.tempFile.delete();
        } else if (done) {
            // Only a finished task leaves the list and the saved links. A stopped or failed task
            // stays listed.
            tasks.remove(task);
            saveUrls();
            sendState(1, task);
            // MainActivity quét file mới vào thư viện nhạc
            Intent scan = new Intent(MediaConstants.mediaScanAction);
            scan.putExtra("path", task.file.getPath());
            sendBroadcast(scan);
        }
        // A slot has freed, so any listed task that is not paused may start, including the one
        // that just stopped.
        startDownloads();
    }

    // Lưu các link chưa tải xong vào url0, url1, ...
    private void saveUrls() {
        // The keys url0 to url(n-1) hold the list in order. clearUrl gets the count, which is the
        // first index no longer in use.
        for (int i = 0; i < tasks.size(); i++) {
            PreferenceUtils.setUrl(this, i, tasks.get(i).url);
        }
        PreferenceUtils.clearUrl(this, tasks.size());
    }

    void sendState(int type, DownloadTask task) {
        Intent intent = new Intent(DOWNLOADING);
        intent.putExtra("type", type);
        intent.putExtra("url", task.url);
        intent.putExtra("speed", task.speed);
        intent.putExtra("progress", task.progress + "");
        intent.putExtra("paused", task.paused);
        sendBroadcast(intent);
    }
}
