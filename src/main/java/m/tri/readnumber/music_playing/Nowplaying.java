/*
 * Drives the now-playing footer: circular cover, title and artist of the current source, and play,
 * next and previous buttons. onCreateView sets the cover from AppConfig.currentCover, registers a
 * receiver for the player broadcast and sends START to MusicService. The receiver then handles
 * four broadcast types: play state (14), a new song copied from MyApplication.tempPlaylist (15),
 * stop (18) and cover change (26). updateFooter redraws from song and rebinds the click listeners.
 * onDestroyView unregisters the receiver and sends STOP if no song was ever loaded.
 */
package m.tri.readnumber.music_playing;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import tri.readnumber.application.MyApplication;

public class Nowplaying extends Fragment {

    Context context;
    ImageButton playButton;
    ImageView coverImage;
    LinearLayout footerLayout;
    Baihat song;
    /**
     * Source URL last drawn in the footer; the receiver compares against it to skip redraws for
     * the same track.
     */
    String lastSourceUrl = "";
    private ImageButton nextButton;
    private ImageButton backButton;
    private TextView titleText;
    private TextView artistText;
    private ImageButton titleButton;
    private MyReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_now_playing, container, false);
        context = getActivity();
        footerLayout = (LinearLayout) view.findViewById(R.id.player_footer_bg);
        titleButton = (ImageButton) view.findViewById(R.id.btnTitle);
        coverImage = (ImageView) view.findViewById(R.id.imageViewCover);
        playButton = (ImageButton) view.findViewById(R.id.btnPlay);
        nextButton = (ImageButton) view.findViewById(R.id.btnNext);
        backButton = (ImageButton) view.findViewById(R.id.btnBack);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        artistText = (TextView) view.findViewById(R.id.txtCasi);

        // The cover is scaled to a square of the nowplaying_icon_width dimension in pixels and
        // drawn as a circle; without a cover the ic_cd drawable is shown.
        if (AppConfig.currentCover != null) {
            int imageSize = (int) context.getResources().getDimension(R.dimen.nowplaying_icon_width);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(AppConfig.currentCover, imageSize, imageSize, true);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), scaledBitmap);
            roundedBitmapDrawable.setCircular(true);
            coverImage.setImageDrawable(roundedBitmapDrawable);
        } else {
            coverImage.setImageResource(R.drawable.ic_cd);
        }
        receiver = new MyReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
        context.registerReceiver(receiver, intentFilter);
        startPlayerService();
        return view;
    }

    public void startPlayerService() {
        try {
            Intent serviceIntent = new Intent(
                    "csn.readnumber.musicplayer.action.START", null,
                    context, MusicService.class);
            context.startService(serviceIntent);
        } catch (Exception ignored) {

        }

    }

    /**
     * A null song hides the footer; otherwise the footer is filled from the source at
     * getCurrentIndex().
     */
    @SuppressLint("NewApi")
    public void updateFooter() {
        if (song == null) {
            footerLayout.setVisibility(View.GONE);
        } else {
            // The slide-in animation plays only when the footer was hidden, so repeated updates do
            // not replay it.
            if (footerLayout.getVisibility() != View.VISIBLE) {
                Animation slide = AnimationUtils.loadAnimation(
                        context, R.anim.slide_in_from_bottom);
                footerLayout.startAnimation(slide);
                footerLayout.setVisibility(View.VISIBLE);
            }

            int i = song.getCurrentIndex();

            titleText.setText(song
                    .getSources().get(i).getTitle());
            artistText.setText(song
                    .getSources().get(i).getArtist());
            playButton.setOnClickListener(new PlayPauseClickListener(this));
            nextButton.setOnClickListener(new NextClickListener(this));
            backButton.setOnClickListener(new PreviousClickListener(this));
            // The footer listener keeps the index as it is now; a later track change needs another
            // updateFooter to refresh it.
            footerLayout.setOnClickListener(new FooterClickListener(this, i));
            titleButton.setOnClickListener(new TitleClickListener(this));
        }
    }


    /**
     * Clears the support library's child fragment manager after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field fm = Fragment.class.getDeclaredField("mChildFragmentManager");
            fm.setAccessible(true);
            fm.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no broadcast can touch the views or song during teardown.
        context.unregisterReceiver(receiver);
        // STOP is sent only when no song was loaded; this test must come before song is cleared
        // below, or it would be null every time.
        if (song == null) {
            Intent serviceIntent = new Intent(
                    "csn.readnumber.musicplayer.action.STOP", null, context,
                    MusicService.class);
            context.startService(serviceIntent);
        }
        if (song != null) {
            song.clear();
            song = null;
        }
        super.onDestroyView();

    }

    public static class MyReceiver extends BroadcastReceiver {
        final Nowplaying owner;


        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);

        }

        private void handleIntent(Intent intent) {
            if (intent == null)
                return;
            if (intent
                    .getAction()
                    .equals("csn.readnumber.music_playing.PlayMusicBackground")) {
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    case 14: {
                        // A missing "is_play" extra reads as false and shows the play icon.
                        if (intent.getBooleanExtra("is_play", false))
                            owner.playButton
                                    .setImageResource(R.drawable.ic_pause_white_36dp);
                        else
                            owner.playButton
                                    .setImageResource(R.drawable.ic_play_white_36dp);
                        break;
                    }
                    case 15: {
                        Baihat baihat = AppUtils
                                .copyBaihat(MyApplication.tempPlaylist);
                        // An empty copy still redraws the footer with the song already held, or
                        // hides the footer if there is none.
                        if (baihat == null || baihat.getSources() == null
                                || baihat.getSources().size() == 0) {
                            owner.updateFooter();
                            return;
                        }
                        owner.song = baihat;
                        String sourceUrl = baihat.getSources().get(baihat.getCurrentIndex()).getUrl();
                        // Same track URL as last time means no redraw, though song is still
                        // replaced with the fresh copy.
                        if (!owner.lastSourceUrl.equals(sourceUrl)) {
                            owner.lastSourceUrl = "";
                            // With no entries in getUrls() the stored URL stays empty, so the next
                            // broadcast for that track redraws again.
                            if (baihat.getUrls().size() > 0) {
                                owner.lastSourceUrl = sourceUrl;
                            }
                            owner.updateFooter();
                        }
                        break;
                    }
                    case 18: {
                        Boolean isStoppedByTimer = intent.getBooleanExtra("stopbytimer", false);
                        // A stop caused by the timer closes the host activity; any other stop
                        // hides the footer and clears lastSourceUrl so the same track redraws when
                        // it plays again, while song is left as is.
                        if (isStoppedByTimer) {
                            owner.getActivity().finish();
                        } else {
                            owner.footerLayout.setVisibility(View.GONE);
                            owner.lastSourceUrl = "";
                        }
                        break;
                    }
                    // Rebuilds the cover exactly as onCreateView does, using the owner's context
                    // and resources.
                    case 26: {
                        if (AppConfig.currentCover != null) {
                            int imageSize = (int) owner.context.getResources().getDimension(R.dimen.nowplaying_icon_width);
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(AppConfig.currentCover, imageSize, imageSize, true);
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(owner.getResources(), scaledBitmap);
                            roundedBitmapDrawable.setCircular(true);
                            owner.coverImage.setImageDrawable(roundedBitmapDrawable);
                        } else {
                            owner.coverImage.setImageResource(R.drawable.ic_cd);
                        }

                        break;
                    }
                }
            }
        }

        public MyReceiver(Nowplaying owner) {
            this.owner = owner;
        }
    }
}
