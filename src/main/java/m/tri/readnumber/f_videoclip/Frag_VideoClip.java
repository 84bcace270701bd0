/*
 * Builds the video section's screen. It inflates an empty content layout and fills the activity's
 * shared toolbar spinner with video category names. A ClipSelectListener gets the matching link
 * and name arrays so it can act on a choice. While this fragment is shown, the spinner takes the
 * place of the action bar title. Each resume logs a screen event.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import m.tri.readnumber.R;
import readnumber.app.MainActivity;
import tri.readnumber.application.MyApplication;

// Video section: the toolbar spinner picks the category shown in content_frame
public class Frag_VideoClip extends Fragment {

    /**
     * Sent as item_name in the screen event that onResume logs.
     */
    String currentTitle = "Video";

    public Frag_VideoClip() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_content, container, false);
        Context activity = getActivity();

        // The spinner rows also come from Video_name, so row i lines up with entry i of both
        // arrays passed to the listener.
        String[] linkArray = getResources().getStringArray(R.array.Video_link);
        String[] nameArray = getResources().getStringArray(R.array.Video_name);

        SpinnerAdapter spinnerAdapter = ArrayAdapter.createFromResource(activity, R.array.Video_name, R.layout.spinner_dropdown_item);

        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        Spinner spinner = ((MainActivity) activity).getNavSpinner();
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new ClipSelectListener(this, linkArray, nameArray));
        spinner.setVisibility(View.VISIBLE);
        ((MainActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("item_name", currentTitle);
        MyApplication.getInstance().logEvent("csn_screen", params);
    }
}
