/*
 * Positive button of the mobile-data warning raised by DownloadClickListener. It repeats that
 * listener's download path without checking the network again: permission check, download of the
 * selected URL, database record and the throttled ad. It reaches everything through the helper of
 * the click listener.
 */
package app.tri.readnumber.select_download;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;

import m.tri.readnumber.R;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.utils.DownloadUtils;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.PermissionUtils;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.VietnameseAccentStripper;

class ThreeGConfirmListener implements DialogInterface.OnClickListener {
    final DownloadClickListener clickListener;

    ThreeGConfirmListener(DownloadClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int quality_index = clickListener.helper.song.getSelectedIndex();
        String file = clickListener.helper.song.getUrls().get(quality_index);
        // If permission is not yet granted, the request is made and nothing downloads; the user
        // must start over.
        if (!PermissionUtils.checkAndRequestPermission((Activity) clickListener.helper.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10
                , clickListener.helper.context.getString(R.string.storage) + clickListener.helper.context.getString(R.string.try_again))) {
            return;
        }
        DownloadUtils.startDownload(file, clickListener.helper.context);
        PlaylistDatabase mydb = new PlaylistDatabase(clickListener.helper.context);
        String name = clickListener.helper.sourse.getTitle();
        String casi = clickListener.helper.sourse.getArtist();
        VietnameseAccentStripper tool = new VietnameseAccentStripper();
        // Stored name: the accent-stripped, title-cased title and artist joined by a double
        // hyphen.
        String title = StringUtils.toTitleCase(tool.removeAccents(name)) + "--" + StringUtils.toTitleCase(tool.removeAccents(casi));
        mydb.addDownload(title, clickListener.helper.song.getLyric());
        int showAds = PreferenceUtils.getInt(clickListener.helper.context, "show_ads");
        // At or below the threshold the counter only grows by one; with showAdsAfter 3, a stored 3
        // becomes 4 and the next download can load an ad.
        if (showAds > MediaConstants.showAdsAfter) {

            if (file.contains("flac") || file.contains("500kbps")) {

                // Requires 30000 ms since the last ad, tracked in the static lastAdTime that
                // DownloadClickListener also updates.
                if (System.currentTimeMillis() - MediaConstants.lastAdTime > 30000) {
                    MediaConstants.lastAdTime = System.currentTimeMillis();

                    final AdRequest adRequest = new AdRequest.Builder().build();

                    clickListener.helper.ad.loadAd(adRequest);


                }


            }

        } else {
            PreferenceUtils.putInt(clickListener.helper.context, "show_ads", ++showAds);
        }


    }
}
