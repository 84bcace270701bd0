package m.tri.readnumber.f_videoclip;

import android.support.v7.widget.GridLayoutManager;

/**
 * Runnable that scrolls the playlist grid so the current entry sits at the top edge. It does
 * nothing if the fragment is no longer added when it runs.
 */
class ScrollToPositionTask implements Runnable {
	final PlaylistVideo playlist;
	final GridLayoutManager layoutManager;

	ScrollToPositionTask(PlaylistVideo playlist,
			GridLayoutManager layoutManager) {
		this.playlist = playlist;
		this.layoutManager = layoutManager;
	}

	@Override
	public void run() {
		if (!playlist.isAdded())
			return;
		layoutManager.scrollToPositionWithOffset(playlist.currentIndex, 0);
	}
}
