// Stand-in for Google Play services ads (com.google.android.gms:play-services-ads), which no registry here serves: no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
