/*
 * Lists the current song's sources in a single-column RecyclerView whose rows can be reordered by
 * dragging. Dragging goes through ItemTouchHelper and DragCallback, and the adapter calls back
 * into onStartDrag. MyReceiver listens for the player's background broadcasts: it keeps the play
 * state, copies the shared playlist into currentSong, and calls refreshList to refill the adapter
 * and mark the current row. An ad banner is added lazily, the first time the page becomes visible
 * after its view exists. onDestroyView unregisters the receiver, drops the banner and clears
 * currentSong.
 */
package m.tri.readnumber.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.customview.AdBannerRelativeLayout;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.itemtouch.DragCallback;
import m.tri.readnumber.utils.itemtouch.DragStartListener;

public class Frag_Current_Playlist extends Fragment implements DragStartListener {
    Context context;
    GridLayoutManager layoutManager;
    CurrentPlaylistAdapter playlistAdapter;
    private SuperRecyclerView playlistView;

    private TextView emptyText;
    private ItemTouchHelper touchHelper;
    private RelativeLayout adLayout;
    private AdBannerRelativeLayout adBanner;
    /**
     * The list handed to the adapter at creation. refreshList reads play states back from it after
     * refilling the adapter.
     */
    ArrayList<Sourse> songs;
    Baihat currentSong;
    /**
     * Kept on the fragment rather than the view, so a new adapter starts with the last state
     * received.
     */
    boolean isPlaying;
    private boolean firstLoad = true;
    private boolean initialized = false;
    /**
     * URL of the source the list was last rebuilt for. It lets repeated song broadcasts skip a
     * rebuild.
     */
    String currentUrl = "";

    private MyReceiver receiver;

    public Frag_Current_Playlist() {
        initialized = false;
    }

    public static Frag_Current_Playlist newInstance(Bundle args) {
        Frag_Current_Playlist fragment = new Frag_Current_Playlist();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_main_ads, container, false);

        context = getActivity();

        // A fresh list and adapter are created for each view, since onDestroyView leaves nothing
        // to reuse.
        songs = new ArrayList<Sourse>();

        playlistAdapter = new CurrentPlaylistAdapter(getActivity(), songs, isPlaying, new PlaylistItemCallback(this), this);

        adLayout = (RelativeLayout) rootView.findViewById(R.id.layout_ad);
        playlistView = (SuperRecyclerView) rootView.findViewById(R.id.list);

        emptyText = (TextView) playlistView.getEmptyView().findViewById(
                R.id.txtEmpty);
        emptyText.setText(getString(R.string.no_song_device));

        layoutManager = new GridLayoutManager(getActivity(), 1);
        playlistView.setLayoutManager(layoutManager);

        DragCallback callback = new DragCallback(playlistAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(playlistView.getRecyclerView());

        refreshList();

        // register for broadcasts
        receiver = new MyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
        getActivity().registerReceiver(receiver, filter);
        // Registered before the START request so a broadcast sent in response has a receiver.
        context.startService(new Intent("csn.readnumber.musicplayer.action.START", null, context, MusicService.class));

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Can be called before onCreateView, when adLayout is still null. A banner is created at
        // most once per view, since onDestroyView resets adBanner to null.
        if (isVisibleToUser && adBanner == null && adLayout != null) {
            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adBanner = new AdBannerRelativeLayout(getActivity());
            if (adBanner.getParent() != null) {
                ((RelativeLayout) adBanner.getParent()).removeView(adBanner);
            }
            // Removes anything already in the ad slot before adding the new banner.
            adLayout.removeAllViews();
            adLayout.addView(adBanner, adLayoutParams);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("item_name", "Player Current Playlist");
        MyApplication.getInstance().logEvent("csn_screen", params);
    }

    @Override
    public void onDestroyView() {
        // context is the activity, so this unregisters on the same object that registered the
        // receiver.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        if (currentSong != null) {
            currentSong.clear();
            currentSong = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clear the support library's child fragment manager so a re-attached fragment starts fresh
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Does nothing until a song is set. Otherwise it refills the adapter from the song's sources
     * and then sets play states. For example, with three sources and getCurrentIndex 1, the states
     * become 0, -1, 0.
     */
    void refreshList() {
        if (currentSong == null) {
            return;
        }
        playlistAdapter.clearItems();
        playlistAdapter.appendItems(currentSong.getSources());
        playlistAdapter.setPlaylist(currentSong);
        for (int i = 0; i < songs.size(); i++) {
            if (i != currentSong.getCurrentIndex()) {
                songs.get(i).setPlayState(0);
            } else {
                songs.get(i).setPlayState(-1);
            }
        }
        playlistView.setAdapter(playlistAdapter);
        firstLoad = false;

        // Posted 100 ms after the adapter is set. ScrollToCurrentRunnable gets this fragment.
        playlistView.getRecyclerView().postDelayed(new ScrollToCurrentRunnable(this), 100);
    }

    public static class MyReceiver extends BroadcastReceiver {

        final Frag_Current_Playlist owner;


        public MyReceiver(Frag_Current_Playlist playlist) {
            super();
            owner = playlist;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }



        /**
         * Ignores broadcasts with a different action. A missing "type" extra reads as -1 and
         * changes nothing.
         */
        private void handleIntent(Intent intent) {
            if (intent == null || !intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground")) {
                return;
            } else {
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    default:
                        break;

                    case 14:
                        // The flag is stored even when no adapter exists yet, and is passed on
                        // only to an existing adapter.
                        owner.isPlaying = intent.getBooleanExtra("is_play", false);
                        if (owner.playlistAdapter != null) {
                            owner.playlistAdapter.setPlaying(owner.isPlaying);
                        }
                        break;

                    case 15:
                        // Same acceptance rule as the cover screen: a copied playlist with at
                        // least one source. The list is rebuilt only when the current source URL
                        // differs from currentUrl.
                        Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);
                        if (baihat != null && baihat.getSources() != null && baihat.getSources().size() != 0) {
                            owner.currentSong = baihat;
                            String url = baihat.getSources().get(baihat.getCurrentIndex()).getUrl();
                            if (!owner.currentUrl.equals(url)) {
                                owner.currentUrl = "";
                                if (baihat.getUrls().size() > 0) {
                                    owner.currentUrl = url;
                                }
                                owner.refreshList();
                            }
                        }
                        break;

                    // Rebuilds unconditionally, without the URL check, using the song already
                    // stored.
                    case 27:
                        owner.refreshList();
                        break;
                }

            }
        }
    }
}
