/*
 * Reacts to a selection by swapping a new ViewPagerTab_Video into the fragment's content frame,
 * with the chosen link as its argument, and records the chosen title on the fragment. links and
 * titles are parallel arrays read at the same position.
 */
package m.tri.readnumber.f_videoclip;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import m.tri.readnumber.R;

// FragmentVideo - ItemSelector
class ClipSelectListener implements AdapterView.OnItemSelectedListener {
	final Frag_VideoClip clip;

	final String[] links;
	final String[] titles;

	ClipSelectListener(Frag_VideoClip clip, String[] links, String[] titles) {
		this.clip = clip;
		this.links = links;
		this.titles = titles;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips the swap when the fragment is not added or its activity is finishing, so no
		// transaction runs for a fragment outside a live activity.
		if (!clip.isAdded() || clip.getActivity().isFinishing())
			return;

		ViewPagerTab_Video tab = new ViewPagerTab_Video();
		Bundle bundle = new Bundle();
		bundle.putString("link", links[position]);
		tab.setArguments(bundle);

		FragmentTransaction transaction = clip.getChildFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, tab);

		transaction.commitAllowingStateLoss();
		clip.currentTitle = titles[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
