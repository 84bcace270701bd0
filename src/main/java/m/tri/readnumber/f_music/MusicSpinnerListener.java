/*
 * Handles a choice in the music navigation spinner. It replaces Frag_Music's child content frame
 * with a fresh ViewPagerTab_Music for the matching link and records the matching name as the
 * screen name. Spinner positions index linkArray and nameArray directly, so both must line up with
 * the spinner's entries.
 */
package m.tri.readnumber.f_music;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import m.tri.readnumber.R;

class MusicSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Frag_Music owner;
    final String[] linkArray;
    final String[] nameArray;

    MusicSpinnerListener(Frag_Music frag_music, String[] linkArray, String[] nameArray) {
        super();
        owner = frag_music;
        this.linkArray = linkArray;
        this.nameArray = nameArray;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long itemId) {
        // Ignores selections once the fragment is detached or its activity is finishing, because
        // the child fragment manager cannot be used then.
        if (owner.isAdded() && !owner.getActivity().isFinishing()) {
            ViewPagerTab_Music fragmentTabs = new ViewPagerTab_Music();
            Bundle args = new Bundle();

            args.putString("link", linkArray[itemPosition]);

            fragmentTabs.setArguments(args);

            FragmentTransaction ft = owner.getChildFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragmentTabs);

            // Allowing state loss stops the commit from throwing when the selection arrives after
            // the activity has saved its state.
            ft.commitAllowingStateLoss();
            owner.screenName = nameArray[itemPosition];

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
