/*
 * Shows a loaded interstitial ad after a five-second warning. onAdLoaded shows a delay toast and
 * posts ShowInterstitialTask, which sets startPaused and shows the ad, and onAdClosed clears
 * startPaused again.
 */
package m.tri.readnumber.f_videoclip;

import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import m.tri.readnumber.R;

class InterstitialDelayAdListener extends AdListener {
    final PlayVideo player;
    final InterstitialAd ad;

    InterstitialDelayAdListener(PlayVideo player, InterstitialAd interstitialAd) {
        this.player = player;
        this.ad = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        // Does nothing once the activity is finishing or, on API 17 and up where isDestroyed
        // exists, destroyed, so no toast or ad is shown over a closed screen.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.player.isDestroyed()) && !this.player.isFinishing()) {
            super.onAdLoaded();
            this.player.toast = Toast.makeText(this.player, this.player.getText(R.string.advertising_delay_msg), Toast.LENGTH_LONG);
            this.player.toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            this.player.toast.show();
            // A new Handler is stored on the player on each load, replacing any earlier one.
            this.player.messageHandler = new Handler();
            this.player.messageHandler.postDelayed(new ShowInterstitialTask(this), 5000);
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.player.startPaused = false;
    }
}
