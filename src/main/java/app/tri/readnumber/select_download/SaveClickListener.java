/*
 * Starts a download for each checked song and records each one in the playlist database. For each
 * checked song it downloads the URL at the song's selected index. It then stores a title made from
 * the accent-stripped, title-cased name and artist, joined as name--artist, together with the
 * song's lyric.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;

import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.utils.DownloadUtils;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.VietnameseAccentStripper;

class SaveClickListener implements DialogInterface.OnClickListener {
	final Select_Download	download;

	SaveClickListener(Select_Download download) {
		this.download = download;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlaylistDatabase db = new PlaylistDatabase(download.context);

		for (int i = 0; i < download.songs.size(); i++) {
			if (download.songs.get(i).isChecked()) {
				// The selected index must lie within the song's URL list, or get throws.
				int index = download.songs.get(i).getSelectedIndex();
				DownloadUtils.startDownload(download.songs.get(i).getUrls().get(index), download.context);
				// Name and artist are read from download.sources at the song's current index, not
				// from the song's own source list.
				String nameSong = download.sources.get(download.songs.get(i).getCurrentIndex()).getTitle();
				String nameSinger = download.sources.get(download.songs.get(i).getCurrentIndex()).getArtist();
				VietnameseAccentStripper stripper = new VietnameseAccentStripper();
				nameSong = StringUtils.toTitleCase(stripper.removeAccents(nameSong));
				nameSinger = StringUtils.toTitleCase(stripper.removeAccents(nameSinger));
				String title = nameSong + "--" + nameSinger;
				String lyric = download.songs.get(i).getLyric();
				db.addDownload(title, lyric);
			}
		}

	}
}
