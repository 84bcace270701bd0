/*
 * Fills the content frame with a ViewPagerTab_BXH child on first creation only, since the child
 * fragment manager restores it after a recreation. commitAllowingStateLoss lets the commit go
 * ahead even after state has been saved.
 */
package m.tri.readnumber.f_bxh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import m.tri.readnumber.R;

/**
 * Charts screen: hosts the chart tabs
 */
public class Frag_BXH extends Fragment {

    public Frag_BXH() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_content, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new ViewPagerTab_BXH())
                    .commitAllowingStateLoss();
        }
        return rootView;
    }
}
