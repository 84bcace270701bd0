/*
 * Sets up the music section. It reads a category number from the fragment arguments, picks a
 * matching pair of string-array resources holding names and links, and fills the activity's
 * navigation spinner with the names. A MusicSpinnerListener then swaps a ViewPagerTab_Music for
 * the chosen link into this fragment's child content frame. The screen name, which that listener
 * overwrites, is logged as an analytics event each time the fragment resumes.
 */
package m.tri.readnumber.f_music;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.lang.reflect.Field;

import m.tri.readnumber.R;
import readnumber.app.MainActivity;
import tri.readnumber.application.MyApplication;

public class Frag_Music extends Fragment {


    /**
     * Package-private so MusicSpinnerListener can replace it with the selected entry's name; it
     * reads "Music" until that happens.
     */
    String screenName = "Music";
    private Context activity;
    private int category;


    public Frag_Music() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("onCreateView", "onCreateView Frag");
        View rootView = inflater.inflate(R.layout.view_content, container, false);
        activity = getActivity();


        // Arguments must be present. A missing "key" yields 0, which, like any unlisted number,
        // keeps the VietNam arrays chosen just below.
        category = getArguments().getInt("key");
        String[] linkArray = null;
        int linkArrayId = R.array.VietNam_link;
        String[] nameArray = null;
        int nameArrayId = R.array.VietNam_name;

        // Each case swaps both ids together, so names and links always come from the same group;
        // for example, 16 selects NhacHoa_name and NhacHoa_link.
        switch (category) {

            case 20:
                nameArrayId = R.array.NuocKhac_name;
                linkArrayId = R.array.NuocKhac_link;
                break;
            case 15:
                nameArrayId = R.array.USUK_name;
                linkArrayId = R.array.USUK_link;
                break;
            case 16:
                nameArrayId = R.array.NhacHoa_name;
                linkArrayId = R.array.NhacHoa_link;
                break;
            case 17:
                nameArrayId = R.array.NhacHan_name;
                linkArrayId = R.array.NhacHan_link;
                break;
            case 18:
                nameArrayId = R.array.NhacNhat_name;
                linkArrayId = R.array.NhacNhat_link;
                break;
            case 19:
                nameArrayId = R.array.NhacPhap_name;
                linkArrayId = R.array.NhacPhap_link;
                break;
            case 13:
                nameArrayId = R.array.PlayBack_name;
                linkArrayId = R.array.PlayBack_link;

                break;
            default:
                break;


        }


        // The two arrays are parallel lists indexed by spinner position, so each group's name and
        // link arrays must have the same length and order.
        linkArray =  getResources().getStringArray(linkArrayId);
        nameArray =  getResources().getStringArray(nameArrayId);


        // The spinner is filled from the same name resource, which keeps its positions aligned
        // with linkArray and nameArray.
        SpinnerAdapter mSpinnerAdapter = ArrayAdapter.createFromResource(activity, nameArrayId, R.layout.spinner_dropdown_item);

        // The spinner belongs to the hosting activity, not to this fragment's layout, and the cast
        // requires that activity to be a MainActivity.
        Spinner mSpinner = ((MainActivity) activity).getNavSpinner();
        OnItemSelectedListener mOnNavigationListener = new MusicSpinnerListener(this, linkArray, nameArray);

        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setOnItemSelectedListener(mOnNavigationListener);
        mSpinner.setVisibility(View.VISIBLE);
        ((MainActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);

        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("item_name", screenName);
        // Runs on every resume, so the event carries whichever name the spinner selection last
        // stored.
        MyApplication.getInstance().logEvent("csn_screen", params);

    }
    @Override
    public void onStart() {
        super.onStart();


    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the support library's private child FragmentManager via reflection
        try {
            // If the field is absent or cannot be set, the checked exception is rethrown unchecked
            // and detaching stops with that error.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


}
