// Stand-in for Google Play services ads (com.google.android.gms:play-services-ads), which no registry here serves: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final int ERROR_NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Never fills: the listener hears onAdFailedToLoad on the main thread. */
    public void loadAd(AdRequest request) {
        final AdListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onAdFailedToLoad(ERROR_NO_FILL);
            }
        });
    }

    public void show() {
        // Nothing was loaded, so there is nothing to show.
    }
}
