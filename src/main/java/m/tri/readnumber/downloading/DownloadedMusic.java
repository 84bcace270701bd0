/*
 * Lists the audio files that sit directly in one folder as a sortable list with a letter index. On
 * view creation it scans the folder from the "path" argument, or the storage download path when
 * there are no arguments, and turns each matching file into a Sourse. The list goes to a
 * MusicAdapter, sorted by the saved "sort_by" preference. The spinner, side letter bar and item
 * clicks are handled by listener classes that receive this fragment. The file pattern and click
 * listener are read only in onCreateView, so a subclass constructor can replace both beforehand.
 */
package m.tri.readnumber.downloading;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.WaveSideBarView;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.offline.offline_music.MusicAdapter;
import m.tri.readnumber.offline.offline_music.OnSongClickListener;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StorageUtils;

// Các bài hát trong thư mục tải về
public class DownloadedMusic extends Fragment {
    ArrayList<Sourse> songs;
    Baihat currentSong;
    Context context;
    SuperRecyclerView recyclerView;
    MusicAdapter adapter;
    int sortIndex = 0;
    Spinner sortSpinner;
    /**
     * Case-insensitive pattern matched against the whole file name. The leading .+ needs at least
     * one character before the dot, so a file named only ".mp3" is skipped.
     */
    String fileTypes = "(?i).+\\.(mp3|m4a|flac|wav|ogg)";
    /**
     * Built at field initialisation, so a subclass constructor can swap it before onCreateView
     * hands it to the adapter.
     */
    OnSongClickListener clickListener = new MusicItemClickListener(this);

    public static DownloadedMusic newInstance(Bundle bundle) {
        DownloadedMusic fragment = new DownloadedMusic();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        context = getActivity();
        // Without an arguments Bundle, the list falls back to the storage download folder.
        String path = getArguments() != null ? getArguments().getString("path") : StorageUtils.getDownloadPath(context);
        songs = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and the song list then
        // stays empty.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files in this folder are listed; subfolders are not descended into.
                if (file.isFile() && file.getName().matches(fileTypes)) {
                    String name = file.getName();
                    Sourse song = new Sourse();
                    // The pattern guarantees a dot, so lastIndexOf never returns -1. For
                    // "song.live.mp3" the title is "song.live" and the quality is "MP3".
                    song.setTitle(name.substring(0, name.lastIndexOf('.')));
                    song.setUrl(file.getPath());
                    song.setQuality(name.substring(name.lastIndexOf('.') + 1).toUpperCase());
                    // lastModified is in milliseconds; dividing by 1000 gives seconds, which fit
                    // in an int.
                    song.setDateAdded((int) (file.lastModified() / 1000));
                    songs.add(song);
                }
            }
        }
        // The saved sort index, 0 by default, is applied before the adapter is attached, and the
        // same index preselects the spinner below.
        sortIndex = PreferenceUtils.getIntOrDefault(context, "sort_by", 0);
        adapter = new MusicAdapter(context, songs, clickListener);
        adapter.sortBy(sortIndex);

        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        ((TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty)).setText(getString(R.string.downloaded_empty));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        ((WaveSideBarView) rootView.findViewById(R.id.side_view)).setOnTouchLetterChangeListener(new LetterIndexListener(this));

        String[] labels = getResources().getStringArray(R.array.sort_music);
        sortSpinner = (Spinner) rootView.findViewById(R.id.spinner_sort);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(arrayAdapter);
        // The saved index is selected before the listener is attached.
        sortSpinner.setSelection(sortIndex);
        sortSpinner.setOnItemSelectedListener(new SortSpinnerListener(this, labels));
        return rootView;
    }
}
