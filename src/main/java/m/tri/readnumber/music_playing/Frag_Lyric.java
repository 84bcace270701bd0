/*
 * Shows the lyric and details of the current source of a Baihat and keeps them in step with
 * MusicService. In light mode the song is a copy of MyApplication.selectedPlaylist taken once at
 * creation. Otherwise a receiver listens for the player broadcast and, on type 15 with a changed
 * source URL, installs a copy of MyApplication.tempPlaylist. Both paths render through
 * refreshContent, which looks up a missing lyric in PlaylistDatabase, may start a download for
 * local files, and sets texts, buttons and listeners. onDestroyView undoes the receiver
 * registration and drops the song.
 */
package m.tri.readnumber.music_playing;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.VietnameseAccentStripper;

public class Frag_Lyric extends Fragment {


    Context context;
    Button searchButton;
    ProgressBar progressBar;
    ImageButton showHideButton;
    TextView lyricText;
    Baihat song;
    PlaylistDatabase lyricStore;
    boolean lightMode;
    /**
     * URL of the source last rendered through the receiver; starting empty lets the first type-15
     * broadcast with a non-empty URL trigger a refresh.
     */
    String currentSourceUrl = "";
    String lyricUrl = "";
    private ImageButton deleteButton;
    private TextView songTitleText;
    private TextView artistText;
    private TextView listenCountText;
    private TextView emptyLyricText;
    private MyReceiver receiver;
    /**
     * Reset to false each time refreshContent displays a lyric.
     */
    boolean lyricHidden = false;

    public static Frag_Lyric newInstance(Bundle arguments) {
        Frag_Lyric fragment = new Frag_Lyric();
        fragment.setArguments(arguments);
        return fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.now_playing_lyric,
                container, false);
        // Needs an arguments bundle, as newInstance supplies; a fragment created without one
        // throws here.
        lightMode = getArguments().getBoolean("light");
        if (lightMode) {
            Baihat result = AppUtils.copyBaihat(MyApplication.selectedPlaylist);
            // Only a copy with at least one source is kept, because refreshContent indexes
            // getSources(); otherwise song stays null and refreshContent draws nothing.
            if (result != null && result.getSources() != null && result.getSources().size() != 0) {
                song = result;
            }
        }
        context = getActivity();
        searchButton = (Button) view.findViewById(R.id.btnTimloi);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        deleteButton = (ImageButton) view.findViewById(R.id.btnDelete);
        showHideButton = (ImageButton) view.findViewById(R.id.btnShowHide);
        lyricText = (TextView) view.findViewById(R.id.textViewLyricsPlay);

        songTitleText = (TextView) view.findViewById(R.id.textViewLyrics_TenBH);
        artistText = (TextView) view.findViewById(R.id.textViewLyrics_TenCS);
        listenCountText = (TextView) view.findViewById(R.id.textViewLyrics_LuocNghe);
        emptyLyricText = (TextView) view.findViewById(R.id.textViewLyricsEmpty);
        lyricText.setTextIsSelectable(true);
        lyricStore = new PlaylistDatabase(context);
        // In light mode this is the only render; in normal mode later renders come from the
        // receiver.
        refreshContent();
        // Only normal mode registers the receiver, and onDestroyView unregisters on the same
        // condition so the two stay paired.
        if (!lightMode) {
            receiver = new MyReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter
                    .addAction("csn.readnumber.music_playing.PlayMusicBackground");
            getActivity().registerReceiver(receiver, intentFilter);
            Intent serviceIntent = new Intent(
                    "csn.readnumber.musicplayer.action.GET", null, context,
                    MusicService.class);
            context.startService(serviceIntent);
        }

        return view;
    }

    /**
     * Does nothing while song is null; expects getCurrentIndex() to be a valid index into
     * getSources().
     */
    final void refreshContent() {
        if (song != null) {
            int i = song.getCurrentIndex();
            Sourse sourse = song.getSources().get(i);
            if (StringUtils.isBlank(song.getLyric())) {
                String bytitle = sourse.getTitle();
                String byArtist = sourse.getArtist();
                // Commas in the artist become semicolons before normalizing, so artist "A,B"
                // contributes "A;B" to the key.
                if (byArtist.contains(",")) {
                    byArtist = byArtist.replaceAll(",", ";");
                }
                VietnameseAccentStripper stripper = new VietnameseAccentStripper();
                bytitle = StringUtils.toTitleCase(stripper.removeAccents(bytitle));
                byArtist = StringUtils.toTitleCase(stripper.removeAccents(byArtist));
                // Key is the accent-stripped, title-cased title and artist joined by "--", the
                // form used to look up stored lyrics.
                String key = bytitle + "--" + byArtist;

                String content = lyricStore.findLyric(key);
                // Stores whatever the lookup returns, even blank; every later test uses isBlank,
                // so a miss still counts as no lyric.
                song.setLyric(content);
                emptyLyricText.setText("");
                // Publishes the song with its looked-up lyric through tempPlaylist, then sends
                // UPDATE so MusicService can pick it up; light mode skips this.
                if (!lightMode) {
                    MyApplication.tempPlaylist = song;
                    Intent serviceIntent = new Intent(
                            "csn.readnumber.musicplayer.action.UPDATE", null,
                            context, MusicService.class);
                    context.startService(serviceIntent);

                }
            }
            // Sources whose URL starts with "http:" or "https:" count as network media and get
            // neither search nor delete buttons.
            Boolean isNetworkMedia = sourse.getUrl().startsWith("http:") ||
                    sourse.getUrl().startsWith("https:");
            if (isNetworkMedia) {
                searchButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                searchButton.setEnabled(true);
                searchButton.setVisibility(View.VISIBLE);

                // A local file with no stored lyric builds a search query from "title,artist"
                // URL-encoded as UTF-8; if encoding failed, param stays empty and the URL is
                // searchUrl alone.
                if (StringUtils.isBlank(song.getLyric())) {
                    String param = "";
                    try {
                        param = URLEncoder.encode(
                                sourse.getTitle() + ","
                                        + sourse.getArtist(),
                                "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    lyricUrl = AppConfig.searchUrl
                            + param;
                    // Runs on the thread pool instead of the default serial executor, so it does
                    // not wait behind other AsyncTasks.
                    new LyricDownloadTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, lyricUrl);
                }
            }
            // The download just started is asynchronous, so this pass still shows the no-lyric
            // message and hides delete and show/hide.
            if (StringUtils.isBlank(song.getLyric())) {
                emptyLyricText.setText(context
                        .getString(R.string.no_lyric));
                lyricText.setText("");
                deleteButton.setVisibility(View.GONE);
                showHideButton.setVisibility(View.GONE);

            } else {

                emptyLyricText.setText("");
                lyricText.setText(AppUtils.fromHtml(song
                        .getLyric()));
                lyricHidden = false;
                searchButton.setVisibility(View.GONE);
                // The show/hide button appears only when the lyric HTML contains a "<font" tag.
                if (song.getLyric().contains("<font")) {
                    showHideButton.setVisibility(View.VISIBLE);
                } else {
                    showHideButton.setVisibility(View.GONE);
                }
            }
            // Light mode always hides the title line, whatever the title is.
            if (lightMode) {
                songTitleText.setVisibility(View.GONE);
            } else if (!StringUtils.isBlank(sourse.getTitle())) {
                songTitleText.setVisibility(View.VISIBLE);
                songTitleText.setText(context
                        .getString(R.string.music)
                        + sourse.getTitle());
            } else {
                songTitleText.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(sourse.getArtist())) {
                artistText.setVisibility(View.VISIBLE);
                artistText.setText(context
                        .getString(R.string.artist)
                        + sourse.getArtist());
            } else {
                artistText.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(song.getListenCount())) {
                listenCountText.setVisibility(View.VISIBLE);
                listenCountText.setText(context
                        .getString(R.string.listen_count)
                        + song.getListenCount());
            } else {
                listenCountText.setVisibility(View.GONE);
            }
            // Listeners are rebuilt on each refresh with the current sourse, so they act on the
            // source now shown.
            searchButton.setOnClickListener(new LyricSearchClickListener(this, sourse));
            deleteButton.setOnClickListener(new DeleteLyricClickListener(this, sourse));
            showHideButton.setOnClickListener(new LyricUnfoldClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "csn_screen" event with item_name "Player Lyric" on every resume.
        Bundle params = new Bundle();
        params.putString("item_name", "Player Lyric");
        MyApplication.getInstance().logEvent("csn_screen", params);
    }

    /**
     * Clears the support library's child fragment manager after detaching.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        try
        {
            // The field is private to the support Fragment class, so it is reached by reflection;
            // if it does not exist, the exception is rethrown unchecked and detach fails.
            Field fm = Fragment.class.getDeclaredField("mChildFragmentManager");
            fm.setAccessible(true);
            fm.set(this, null);
        }
        catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!lightMode) {
            // Matches the registration in onCreateView, which happened only outside light mode.
            getActivity().unregisterReceiver(receiver);
        }
        if (song != null) {
            // Clears and drops the song; refreshContent does nothing until a new one is set.
            song.clear();
            song = null;
        }

    }

    /**
     * Static nested class holding an explicit reference to its fragment instead of an implicit
     * outer one.
     */
    public static class MyReceiver extends BroadcastReceiver {
        final Frag_Lyric owner;


        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);

        }

        private void handleIntent(Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals(
                    "csn.readnumber.music_playing.PlayMusicBackground")) {
                // A missing "type" gives -1, which matches no case; only type 15 is handled.
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    case 15: {

                        Baihat baihat = AppUtils
                                .copyBaihat(MyApplication.tempPlaylist);
                        // An empty or missing copy is ignored and the current song stays.
                        if (baihat == null || baihat.getSources() == null
                                || baihat.getSources().size() == 0)
                            return;
                        // The song is replaced on every valid broadcast, but the view is redrawn
                        // only when the source URL differs, so repeat broadcasts for the same
                        // track skip the redraw.
                        owner.song = baihat;
                        String sourceUrl = baihat.getSources()
                                .get(baihat.getCurrentIndex()).getUrl();
                        if (!owner.currentSourceUrl.equals(sourceUrl)) {
                            owner.currentSourceUrl = "";
                            // With no entries in getUrls() the stored URL stays empty, so the next
                            // broadcast for the same track redraws again.
                            if (baihat.getUrls().size() > 0) {
                                owner.currentSourceUrl = sourceUrl;
                            }
                            owner.refreshContent();
                        }
                        break;
                    }

                }
            }
        }

        public MyReceiver(Frag_Lyric owner) {
            this.owner = owner;
        }
    }
}
