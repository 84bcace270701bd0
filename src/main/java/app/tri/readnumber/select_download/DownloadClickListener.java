/*
 * Handles the download button of DownloadHelper's quality dialog: downloads the song URL at the
 * selected index, records it in the playlist database and may load the helper's interstitial. On
 * mobile data with mobile downloads disabled, ThreeGConfirmListener runs these steps after a
 * confirmation instead.
 */
package app.tri.readnumber.select_download;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;

import m.tri.readnumber.R;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.DownloadUtils;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.NetworkUtils;
import m.tri.readnumber.utils.PermissionUtils;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.VietnameseAccentStripper;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final DownloadHelper helper;

    DownloadClickListener(DownloadHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!AppConfig.allowMobileDownload && NetworkUtils.isMobileData(helper.context)) {
            DialogUtils.showConfirmDialog(
                    helper.context.getString(R.string.title_3g_download),
                    helper.context.getString(R.string.alert_3g_download),
                    helper.context.getString(R.string.d_btndown), helper.context.getString(R.string.d_btncancel), new ThreeGConfirmListener(this), null, helper.context, true);

        } else {
            int quality_index = helper.song.getSelectedIndex();
            String file = helper.song.getUrls().get(quality_index);
            // Without storage permission the request is made and the click ends; the user must
            // press download again after granting it.
            if (!PermissionUtils.checkAndRequestPermission((Activity) helper.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10,
                    helper.context.getString(R.string.storage) + helper.context.getString(R.string.try_again))) {
                return;
            }
            DownloadUtils.startDownload(file, helper.context);
            PlaylistDatabase mydb = new PlaylistDatabase(helper.context);
            String name = helper.sourse.getTitle();
            String casi = helper.sourse.getArtist();
            VietnameseAccentStripper tool = new VietnameseAccentStripper();
            // The database entry name is the accent-stripped, title-cased song title and artist
            // joined by a double hyphen.
            String title = StringUtils.toTitleCase(tool.removeAccents(name)) + "--" + StringUtils.toTitleCase(tool.removeAccents(casi));
            mydb.addDownload(title, helper.song.getLyric());

            // Each click is counted in show_ads until the count exceeds showAdsAfter; from then on
            // the counter stays put and ads may load.
            int showAds = PreferenceUtils.getInt(helper.context, "show_ads");
            if (showAds > MediaConstants.showAdsAfter) {

                // Only URLs naming flac or 500kbps quality can trigger an ad.
                if (file.contains("flac") || file.contains("500kbps")) {

                    // At most one such ad per 30 s, tracked in the static lastAdTime: a click 20 s
                    // after the last ad loads nothing, one 31 s after does. The time is stamped
                    // before loading, so a failed load still counts.
                    if (System.currentTimeMillis() - MediaConstants.lastAdTime > 30000) {
                        MediaConstants.lastAdTime = System.currentTimeMillis();

                        final AdRequest adRequest = new AdRequest.Builder().build();

                        helper.ad.loadAd(adRequest);

                    }

                }

            } else {
                PreferenceUtils.putInt(helper.context, "show_ads", ++showAds);
            }


        }
    }
}
