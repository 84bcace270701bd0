/*
 * Shows the now-playing cover screen: a circular cover image that can spin, a row of song action
 * buttons, and an optional ad banner. onCreateView builds the views, sets up the buttons from the
 * "online" argument, and registers MyReceiver before asking MusicService for a GET update. From
 * then on the service's broadcasts drive it: MyReceiver copies the shared playlist into
 * currentSong, redraws the cover, and starts or stops the rotation. On each song change,
 * updateControls re-enables the buttons and binds new click listeners to that song. onDestroyView
 * reverses the registration and clears currentSong.
 */
package m.tri.readnumber.music_playing;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import java.lang.reflect.Field;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.customview.AdBannerRelativeLayout;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.progress.ProgressTracker;

public class Frag_Cover extends Fragment {
    /**
     * Rebuilt on each cover change from AppConfig.currentCover, in onCreateView and in the
     * receiver.
     */
    RoundedBitmapDrawable coverDrawable;
    Context context;
    private int screenWidth;
    RelativeLayout adLayout;

    private RelativeLayout.LayoutParams adLayoutParams;
    private AdBannerRelativeLayout adBanner;
    ImageView coverView;
    private ImageButton downloadButton, shareButton, favoriteButton, commentButton, moreButton;
    ImageButton qualityButton;
    Baihat currentSong;
    /**
     * URL of the last song that updateControls ran for. The receiver compares against it so
     * repeated broadcasts for the same song skip the rebuild.
     */
    String currentUrl = "";

    /**
     * Time in milliseconds for one full turn. It starts at 20000 (18 degrees per second), and
     * startRotation raises it to 40000 on tablets.
     */
    int rotationDuration = 20000;
    private MyReceiver receiver;

    GestureDetector gestureDetector;

    ProgressTracker progressTracker;

    public Frag_Cover() {
    }

    public static Frag_Cover newInstance(Bundle args) {
        Frag_Cover fragment = new Frag_Cover();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * getArguments() must be non-null here, so create the fragment through newInstance with a
     * Bundle.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.now_playing_cover,
                container, false);

        context = getActivity();
        coverView = (ImageView) rootView.findViewById(R.id.imageViewCover);
        downloadButton = (ImageButton) rootView.findViewById(R.id.dowloadButton);
        shareButton = (ImageButton) rootView.findViewById(R.id.shareButton);
        favoriteButton = (ImageButton) rootView.findViewById(R.id.favoriteButton);
        commentButton = (ImageButton) rootView.findViewById(R.id.commentButton);
        moreButton = (ImageButton) rootView.findViewById(R.id.moreButton);
        qualityButton = (ImageButton) rootView.findViewById(R.id.qualityButton);
        adLayout = (RelativeLayout) rootView.findViewById(R.id.layoutAd);
        adLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The banner is built only while the "close_ad" preference is false. CloseAdListener gets
        // this fragment so closing the ad can act on it.
        if (!PreferenceUtils.getBoolean(context, "close_ad")) {
            adBanner = new AdBannerRelativeLayout(context, new CloseAdListener(this));
            adBanner.setCloseButtonEnable(true);
            adLayout.addView(adBanner, adLayoutParams);
            adBanner.loadAd();
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Without a decoded cover bitmap the default disc drawable is shown instead.
        if (AppConfig.currentCover != null) {
            Log.d("ImageCover", "" + AppConfig.currentCover.getWidth());
            coverDrawable = RoundedBitmapDrawableFactory.create(getResources(), AppConfig.currentCover);
            coverDrawable.setCircular(true);
            coverView.setImageDrawable(coverDrawable);
        } else {
            coverView.setImageResource(R.drawable.ic_cd);
        }

        // Sets the first enabled state from the caller's "online" flag. updateControls can
        // override it later, once a song is known.
        setControlsEnabled(getArguments().getBoolean("online", false));

        // One-time tip that points at moreButton. It is keyed by the usage id and shown after a
        // 500 ms delay.
        new MaterialIntroView.Builder(getActivity())
                .setMaskColor(ContextCompat.getColor(context, R.color.black_overlay_dark_1))
                .enableFadeAnimation(true)
                .enableIcon(true)
                .enableDotAnimation(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .performClick(true)
                .setInfoText(getString(R.string.tip_player_more))
                .setShape(ShapeType.CIRCLE)
                .setTarget(moreButton)
                .setUsageId("tip_player_more").show();

        // Does nothing on a fresh view, because currentSong is null until the first song broadcast
        // arrives.
        updateControls();

        // The receiver is registered before the GET request below is sent, so a reply broadcast
        // from the service can reach it.
        receiver = new MyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
        getActivity().registerReceiver(receiver, filter);
        // request an update from the service
        context.startService(new Intent("csn.readnumber.musicplayer.action.GET", null, context, MusicService.class));

        progressTracker = new ProgressTracker();

        progressTracker.setListener(new CoverProgressListener(this));
        gestureDetector = new GestureDetector(getActivity(), new CoverGestureListener(this));
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
        rootView.setOnTouchListener(new TouchListener(this));
        return rootView;
    }

    /**
     * Runs only when a song is set. Buttons and listeners keep their earlier state when
     * currentSong is null.
     */
    void updateControls() {
        if (currentSong != null) {
            Sourse current = currentSong.getSources().get(currentSong.getCurrentIndex());
            boolean stream = (current.getUrl().startsWith("http:") == true || current.getUrl().startsWith("https:"));
            setControlsEnabled(stream);
            if (stream) {
                updateFavoriteIcon();
            }
            // The quality icon uses the getUrls entry at getSelectedIndex, not the source URL
            // checked above. A ".flac" or ".m4a" URL gets the high-quality icon, and an empty list
            // gets the plain one.
            if (!currentSong.getUrls().isEmpty() && (currentSong.getUrls().get(currentSong.getSelectedIndex()).contains(".flac") ||
                    currentSong.getUrls().get(currentSong.getSelectedIndex()).contains(".m4a"))) {
                qualityButton.setImageResource(R.drawable.ic_settings_hq_white_24dp);
            } else {
                qualityButton.setImageResource(R.drawable.ic_settings_white_24dp);
            }
            // Listeners are rebuilt for each song because the quality and more listeners capture
            // the current source.
            qualityButton.setOnClickListener(new QualityClickListener(this, current));
            downloadButton.setOnClickListener(new DownloadClickListener(this));
            shareButton.setOnClickListener(new ShareClickListener(this));
            favoriteButton.setOnClickListener(new FavoriteClickListener(this));
            commentButton.setOnClickListener(new CommentClickListener(this));
            moreButton.setOnClickListener(new MoreClickListener(this, current));
        }
    }

    /**
     * Requires a non-null currentSong. It is called only from updateControls, after that check and
     * only for streamable sources.
     */
    void updateFavoriteIcon() {
        if (currentSong.isFavorite()) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white_24dp);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("item_name", "Player Cover");
        MyApplication.getInstance().logEvent("csn_screen", params);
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

    @Override
    public void onDestroyView() {
        // Tears down what onCreateView set up. The receiver is unregistered from the activity it
        // was registered on.
        if (adBanner != null) {
            adBanner.destroy();
        }
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (adBanner != null) {
            adBanner.destroy();
        }
        // Dropping the song means a new view shows nothing until the receiver delivers one again.
        if (currentSong != null) {
            currentSong.clear();
            currentSong = null;
        }
        super.onDestroyView();
    }

    /**
     * Dims disabled buttons to half opacity and blocks their clicks. moreButton is not in this set
     * and stays usable.
     */
    private void setControlsEnabled(boolean enabled) {

        if (enabled) {
            downloadButton.setAlpha(1f);
            shareButton.setAlpha(1f);
            favoriteButton.setAlpha(1f);
            commentButton.setAlpha(1f);
            qualityButton.setAlpha(1f);
        } else {
            downloadButton.setAlpha(0.5f);
            shareButton.setAlpha(0.5f);
            favoriteButton.setAlpha(0.5f);
            commentButton.setAlpha(0.5f);
            qualityButton.setAlpha(0.5f);
        }

        downloadButton.setEnabled(enabled);
        shareButton.setEnabled(enabled);
        favoriteButton.setEnabled(enabled);
        commentButton.setEnabled(enabled);
        qualityButton.setEnabled(enabled);
    }

    /**
     * Each call queues one 360-degree turn at a constant speed, because the interpolator is
     * linear. The end action gets this fragment, so what runs after a full turn is up to
     * RotationEndAction.
     */
    void startRotation() {
        if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
            rotationDuration = 40000;
        }
        // ViewPropertyAnimator.withEndAction is available only from Jelly Bean, so older devices
        // get no rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RotationEndAction endAction = new RotationEndAction(this);
            coverView.animate().rotationBy(360).withEndAction(endAction).setDuration(rotationDuration)
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }

    /**
     * Starts a zero-length rotation by 0 degrees, which replaces the running rotation and leaves
     * the cover at its current angle.
     */
    void stopRotation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            coverView.animate().rotationBy(0).setDuration(0)
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }

    /**
     * A static nested class, so it holds the fragment only through the explicit owner reference.
     */
    public static class MyReceiver extends BroadcastReceiver {
        public MyReceiver(Frag_Cover cover) {
            super();
            owner = cover;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            // Ignores any broadcast that does not carry the player's background action.
            if (intent == null || !intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground")) {
                return;
            } else {
                // If the "type" extra is missing, the value is -1 and falls to the default branch,
                // which does nothing.
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    default:
                        break;

                    // The playing flag defaults to false when the extra is missing. The cover
                    // spins only while AppConfig.rotationCover is set.
                    case 14:
                        Boolean isPlaying = intent.getBooleanExtra("is_play", false);
                        if (AppConfig.rotationCover) {
                            if (isPlaying) owner.startRotation();
                            else owner.stopRotation();
                        }
                        break;

                    // Redraws the cover the same way onCreateView does, falling back to the disc
                    // image when no bitmap is present.
                    case 26:
                        if (AppConfig.currentCover != null) {
                            owner.coverDrawable = RoundedBitmapDrawableFactory.create(owner.getResources(), AppConfig.currentCover);
                            owner.coverDrawable.setCircular(true);
                            owner.coverView.setImageDrawable(owner.coverDrawable);
                        } else {
                            owner.coverView.setImageResource(R.drawable.ic_cd);
                        }
                        break;

                    // Takes a copy of MyApplication.tempPlaylist and accepts it only if it has at
                    // least one source. The copy is stored even when the URL check below skips the
                    // refresh.
                    case 15:
                        Baihat baihat = AppUtils.copyBaihat(MyApplication.tempPlaylist);
                        if (baihat != null && baihat.getSources() != null && baihat.getSources().size() != 0) {
                            Log.d("broadcast Create", "# null cover");
                            owner.currentSong = baihat;
                            String url = baihat.getSources().get(baihat.getCurrentIndex()).getUrl();
                            if (!owner.currentUrl.equals(url)) {
                                owner.currentUrl = "";
                                // When getUrls is empty, currentUrl stays "". The next broadcast
                                // then compares unequal again and refreshes once more.
                                if (baihat.getUrls().size() > 0) {
                                    owner.currentUrl = url;
                                }
                                owner.updateControls();
                            }
                        }
                        break;
                }

            }
        }

        final Frag_Cover owner;
    }
}
