// Stand-in for Google Play services ads (com.google.android.gms:play-services-ads), which no registry here serves: no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
