/*
 * Shows the given interstitial ad as soon as it finishes loading, so no separate show call is
 * needed after the load.
 */
package app.tri.readnumber.select_download;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {
	final InterstitialAd	ad;
	final Select_Download			download;

	InterstitialAdListener(Select_Download download, InterstitialAd interstitial) {
		super();
		this.download = download;
		ad = interstitial;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		ad.show();
	}
}
