/*
 * Fragment holding a tabbed ViewPager of video lists under an ad banner. onCreateView places a new
 * AdBannerRelativeLayout in the ad container and builds a VideoPagerAdapter from the child
 * fragment manager, the arguments, and the Video_title strings. It then links the TabLayout and
 * opens on the second tab. onDestroyView drops the pager and destroys the banner.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.AdBannerRelativeLayout;

public class ViewPagerTab_Video extends Fragment {

	private TabLayout tabLayout;
	private ViewPager viewPager;

	private RelativeLayout adContainer;
	private AdBannerRelativeLayout adBanner;

	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.viewpager_tabhost_ads, container,
				false);

		String[] titles = getResources().getStringArray(R.array.Video_title);
		// The arguments, which ClipSelectListener fills with a link, are handed whole to the pager
		// adapter.
		Bundle bundle = this.getArguments();

		context = getActivity();

		adContainer = (RelativeLayout) view.findViewById(R.id.layout_ad);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adBanner = new AdBannerRelativeLayout(getActivity());

		// The banner is detached from any earlier parent and the container is emptied, so the
		// container holds only this banner.
		if (adBanner.getParent() != null) {
			((RelativeLayout) adBanner.getParent()).removeView(adBanner);
		}
		adContainer.removeAllViews();
		adContainer.addView(adBanner, adParams);

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		FragmentManager fragmentManager = getChildFragmentManager();
		VideoPagerAdapter adapter = new VideoPagerAdapter(fragmentManager,
				bundle, titles);
		viewPager.setAdapter(adapter);

		tabLayout = (TabLayout) view.findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);

		// Index 1 is the second tab, so the pager opens there rather than on the first tab.
		viewPager.setCurrentItem(1);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Relies on the support Fragment's private field name; if that name differs, detaching
			// fails with a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("destroy", "destroy Frag");
		viewPager = null;
		if (adBanner != null)
			adBanner.destroy();
	}
}
