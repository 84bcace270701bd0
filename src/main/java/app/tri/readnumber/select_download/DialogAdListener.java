/*
 * Shows the helper's interstitial as soon as it loads; it is set on helpers built from a Sourse.
 */
package app.tri.readnumber.select_download;

import com.google.android.gms.ads.AdListener;

class DialogAdListener extends AdListener {
    final DownloadHelper helper;

    DialogAdListener(DownloadHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        helper.ad.show();
    }
}
