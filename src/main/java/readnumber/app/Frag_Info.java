/*
 * Fragment whose view is only the fragment_info layout, inflated without attaching it to the
 * container so that the fragment manager can add it itself.
 */
package readnumber.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import m.tri.readnumber.R;

// about the app: logo, name, version
public class Frag_Info extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }
}
