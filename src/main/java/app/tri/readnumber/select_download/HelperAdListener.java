/*
 * Shows the helper's interstitial once it loads; it is set on helpers built from a Baihat, whose
 * download buttons request the ad.
 */
package app.tri.readnumber.select_download;

import com.google.android.gms.ads.AdListener;

class HelperAdListener extends AdListener {
    final DownloadHelper helper;

    HelperAdListener(DownloadHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        helper.ad.show();
    }
}
