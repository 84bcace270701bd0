/*
 * Delayed task that marks the player to start paused and then shows the interstitial;
 * InterstitialDelayAdListener.onAdClosed clears the flag again.
 */
package m.tri.readnumber.f_videoclip;

class ShowInterstitialTask implements Runnable {
    final InterstitialDelayAdListener listener;

    ShowInterstitialTask(InterstitialDelayAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.player.startPaused = true;
        this.listener.ad.show();
    }
}
