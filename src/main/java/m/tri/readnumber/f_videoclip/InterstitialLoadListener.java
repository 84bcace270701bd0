/*
 * Listener for the interstitial loaded after a video ends. Whether the ad loads or fails, it
 * dismisses the player's dialog through DialogUtils, and it shows the ad only when the ad has
 * loaded.
 */
package m.tri.readnumber.f_videoclip;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import m.tri.readnumber.utils.DialogUtils;

class InterstitialLoadListener extends AdListener {
    final PlaybackCompletionListener completionListener;
    final InterstitialAd ad;

    InterstitialLoadListener(PlaybackCompletionListener completionListener, InterstitialAd interstitialAd) {
        this.completionListener = completionListener;
        this.ad = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        DialogUtils.dismissDialog(completionListener.player);
        this.ad.show();
    }

    /**
     * On failure only the dialog is dismissed, so the player stays in the stopped state left by
     * PlaybackCompletionListener.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        DialogUtils.dismissDialog(completionListener.player);
    }
}
