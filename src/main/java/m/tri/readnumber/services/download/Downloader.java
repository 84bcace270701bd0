package m.tri.readnumber.services.download;

import android.content.Context;

import app.tri.readnumber.select_download.DownloadLinkFetcher;
import app.tri.readnumber.select_download.LyricFetcher;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;

// Lấy các link nghe (link tải về) và chất lượng của bài đang chọn từ trang bài hát và trang tải về
public class Downloader {

    /**
     * Reads the page of the selected source. If cancelled, or if the page has no download page
     * link, the song is returned unchanged; otherwise it gets the stream links and qualities.
     */
    public Baihat resolve(Baihat song, boolean cancelled, Context context) {
        Sourse sourse = song.getSources().get(song.getCurrentIndex());
        Baihat detail = new LyricFetcher().fetchLyric(context, sourse.getUrl());
        if (cancelled || StringUtils.isBlank(detail.getLink())) {
            return song;
        }
        detail = new DownloadLinkFetcher(context).fetchDownloadLinks(detail);
        song.setUrls(detail.getUrls());
        song.setQualities(detail.getQualities());
        // SongInfoResolver đọc thông tin bài hát (lời, lượt nghe, yêu thích) từ trang này
        song.setInfoUrl(sourse.getUrl());
        return song;
    }
}
