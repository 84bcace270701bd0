/*
 * Fades the activity's header image as the app bar collapses. The alpha is computed from the bar's
 * vertical offset, the header size, the activity's offsetPx and the offset given to the
 * constructor.
 */
package m.tri.readnumber.f_album;

import android.support.design.widget.AppBarLayout;
import android.util.Log;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener{
    final int offset;
    final DetailAlbumActivity activity;

    AppBarOffsetListener(DetailAlbumActivity activity, int offset){
        this.activity=activity;
        this.offset=offset;
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses. With headerImageSize 200, offsetPx 0 and offset 56, alpha is 144/200 = 0.72
        // at rest and reaches 0 at an offset of -144.
        int offsetAlpha=activity.headerImageSize+verticalOffset-activity.offsetPx-offset;
        Log.d("appbar",verticalOffset+" - "+activity.headerImageSize+" - "+activity.offsetPx+" - "+offset);
        activity.headerImage.setAlpha((float)offsetAlpha / (float)activity.headerImageSize);
    }
}
