/*
 * Hosts a ViewPager and a TabLayout whose pages come from DownloadPagerAdapter, titled by the
 * download_tabs string array. The child fragment manager makes the tab fragments belong to this
 * fragment, so they are restored and removed with it.
 */
package m.tri.readnumber.downloading;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import m.tri.readnumber.R;

// Các bài hát, video đã tải về và playlist, mỗi loại một tab
public class Frag_Download extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_tabhost_ads, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new DownloadPagerAdapter(getActivity(), getChildFragmentManager(),
                getResources().getStringArray(R.array.download_tabs)));
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return rootView;
    }
}
