/*
 * Drives the download of one song through a dialog. Built from a Baihat that already has URLs, it
 * picks a default quality and shows the quality dialog at once; built from a Sourse, it starts
 * DetailLoadTask behind a blocking progress dialog. Both constructors create an interstitial whose
 * listener shows it once loaded. The listeners created here keep a reference to this helper and
 * read its song, source, context and ad.
 */
package app.tri.readnumber.select_download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.PermissionUtils;

// Diaglog hiển thị chọn lựa cho download list hoặc 1 bài hát
public class DownloadHelper {
    /**
     * The song's source at its current index, or a copy of the given Sourse; it supplies the
     * dialog's title and artist.
     */
    Sourse sourse;
    /**
     * Its selectedIndex is the single index used for urls, sizes and qualities. The Sourse
     * constructor does not set this field itself.
     */
    Baihat song;
    Context context;
    ProgressDialog progressDialog;
    InterstitialAd ad;

    //Khởi tạo đối tượng cho 1 bài hát
    public DownloadHelper(Context context, Baihat item) {
        this.context = context;
        this.song = AppUtils.copyBaihat(item);
        this.sourse = song.getSources().get(song.getCurrentIndex());
        // With no URLs nothing can be offered, so an error alert offers a retry that rebuilds the
        // helper from the source along the load path.
        if (song.getUrls().size() != 0) {
            // Đưa ra ra danh sách chất lượng và dung lượng nếu có
            int quality = AppConfig.downloadQuality;
            // The default index comes from the configured quality and the number of URLs; both
            // spinners start on it.
            int index = AppConfig.pickQualityIndex(item.getUrls().size(), quality);
            song.setSelectedIndex(index);
            showQualityDialog();
        } else {
            // thử lại nếu bị lỗi
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.loi))
                    .setMessage(context.getString(R.string.loi_tailai))
                    .setPositiveButton(context.getString(R.string.d_tailai), new RetryListener(this))
                    .setNegativeButton(context.getString(R.string.d_btncancel), new CancelListener(this))
                    .show();

        }
        ad = new InterstitialAd(context);
        ad.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        ad.setAdListener(new HelperAdListener(this));
    }

    /**
     * Builds a helper for a source whose song details still have to be fetched.
     */
    public DownloadHelper(Context context, Sourse item) {
        this.context = context;
        this.sourse = AppUtils.copySourse(item);
        // Runs on the parallel thread pool executor with this helper as its only input.
        new DetailLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Hiển thị bảng thông báo
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Asks for storage permission up front; the result is ignored here, and the download click
        // checks again. The context must be an Activity or the cast fails.
        PermissionUtils.checkAndRequestPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, context.getString(R.string.storage));
        ad = new InterstitialAd(context);
        ad.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        ad.setAdListener(new DialogAdListener(this));

    }

    @SuppressLint("InflateParams")
    public void showQualityDialog() {
        // Skips showing when the context is not an Activity or is finishing, since a dialog needs
        // a live activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        final AlertDialog.Builder mybuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_download_select, null, false);
        mybuilder.setView(view);
        final TextView txt_title = (TextView) view.findViewById(R.id.textTitle);
        final TextView txt_casi = (TextView) view.findViewById(R.id.textCasi);
        final Spinner spinner_chatluong = (Spinner) view.findViewById(R.id.spinnerChatluong);
        final Spinner spinner_dungluong = (Spinner) view.findViewById(R.id.spinnerDungluong);
        // Each spinner's listener moves the other spinner to the same position and stores it as
        // selectedIndex, which keeps quality and size in step.
        spinner_chatluong.setOnItemSelectedListener(new QualitySpinnerListener(this, spinner_dungluong));
        spinner_dungluong.setOnItemSelectedListener(new SizeSpinnerListener(this, spinner_chatluong));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, song.getSizes());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_dungluong.setAdapter(dataAdapter);
        spinner_dungluong.setSelection(song.getSelectedIndex());
        dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, song.getQualities());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_chatluong.setAdapter(dataAdapter);
        spinner_chatluong.setSelection(song.getSelectedIndex());

        txt_title.setText(sourse.getTitle());
        txt_casi.setText(sourse.getArtist());

        mybuilder.setPositiveButton(context.getString(R.string.d_btndown), new DownloadClickListener(this));
        mybuilder.setNegativeButton(context.getString(R.string.d_btncancel), new DismissListener(this));
        mybuilder.setTitle(context.getString(R.string.luachon));
        mybuilder.show();
    }

}
