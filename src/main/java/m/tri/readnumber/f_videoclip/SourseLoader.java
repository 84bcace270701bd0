/*
 * Fetches one page of video sources for a TabListVideo in the background and appends them to its
 * adapter. Only page 1 uses the tab's sortMode; later pages pass 0. On completion it clears the
 * loading flag and advances page only for a non-empty batch, so an empty result leaves the same
 * page for the next attempt.
 */
package m.tri.readnumber.f_videoclip;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

// Sourse - Loader
public class SourseLoader extends AsyncTask<String, String, ArrayList<Sourse>> {
	final TabListVideo owner;

	public SourseLoader(TabListVideo owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected ArrayList<Sourse> doInBackground(String... urls) {
		return loadInBackground(urls);
	}

	@Override
	protected void onPostExecute(ArrayList<Sourse> sourses) {
		onSourcesLoaded(sourses);
	}

	protected ArrayList<Sourse> loadInBackground(String... urls) {
		VideoListLoader videoListLoader = new VideoListLoader();

		if (owner.page == 1) {
			return videoListLoader.loadVideoList(owner.context, urls[0],
					owner.sortMode);

		} else {
			return videoListLoader.loadVideoList(owner.context, urls[0], 0);
		}
	}

	protected void onSourcesLoaded(ArrayList<Sourse> sourses) {
		super.onPostExecute(sourses);
		if (!owner.isAdded())
			return;

		owner.adapter.addSourses(sourses);
		if (owner.recyclerView.getAdapter() == null) {
			owner.recyclerView.setAdapter(owner.adapter);
		}

		owner.loading = false;

		// Load success
		if (!sourses.isEmpty())
			owner.page++;

		owner.recyclerView.hideProgress();
		owner.loading = false;
	}
}
