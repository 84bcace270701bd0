package m.tri.readnumber.customview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

// container of the ad banner; no ad network answers, so it stays empty
public class AdBannerRelativeLayout extends RelativeLayout {

    public AdBannerRelativeLayout(Context context) {
        super(context);
    }

    // the close button only shows over a loaded ad
    public AdBannerRelativeLayout(Context context, View.OnClickListener closeListener) {
        super(context);
    }

    public void setCloseButtonEnable(boolean enable) {
    }

    /**
     * Both loadAd and setCloseButtonEnable do nothing, so the layout never holds an ad.
     */
    public void loadAd() {
    }

    /**
     * Only the child views are dropped.
     */
    public void destroy() {
        removeAllViews();
    }
}
