// Stand-in for Google Play services ads (com.google.android.gms:play-services-ads), which no registry here serves: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        // No ad network to set up.
    }
}
