/*
 * Holds the views of one download row and fills them from an item map keyed 0 to 3: url, speed
 * text, progress and a pause flag stored as text. createItemMap builds such maps for
 * DownloadListAdapter. bindItem shows a full item, including which of pause or continue is
 * visible, while setItemData and updateInfo refresh only title, speed and progress. Every method
 * that touches views does nothing when the holder was built from a null view.
 */
package m.tri.readnumber.downloading;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.NetworkUtils2;

public class DownloadItemViewHolder {
    public ProgressBar progressBar;
    public TextView speedView;
    public TextView titleView;
    public Button pauseButton;
    public Button continueButton;
    public ImageButton deleteButton;
    /**
     * Set only when a non-null row view was given; it guards each method against the unset view
     * fields.
     */
    private boolean hasViews = false;

    public DownloadItemViewHolder(View v) {
        if (v != null) {
            this.titleView = ((TextView) v.findViewById(R.id.title));
            this.speedView = ((TextView) v.findViewById(R.id.speed));
            this.progressBar = ((ProgressBar) v.findViewById(R.id.progress_bar));
            this.pauseButton = ((Button) v.findViewById(R.id.btn_pause));
            this.deleteButton = ((ImageButton) v.findViewById(R.id.btn_delete));
            this.continueButton = ((Button) v.findViewById(R.id.btn_continue));
            this.hasViews = true;
        }
    }

    /**
     * Example: createItemMap(u, s, "45", "true") maps 0 to u, 1 to s, 2 to "45" and 3 to "true".
     */
    @SuppressLint({"UseSparseArrays"})
    public static HashMap<Integer, String> createItemMap(String url, String speed, String progress, String isPause) {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, url);
        map.put(1, speed);
        map.put(2, progress);
        map.put(3, isPause);
        return map;
    }

    public void bindItem(HashMap<Integer, String> item) {
        if (this.hasViews) {
            this.titleView.setText(NetworkUtils2
                    .getFileNameFromUrl(item.get(0)));

            this.speedView.setText(item.get(1));

            String progress = item.get(2);

            // A null or empty progress shows 0; otherwise the text must parse as an int or
            // parseInt throws.
            if (TextUtils.isEmpty(progress)) {
                this.progressBar.setProgress(0);
            } else {
                this.progressBar.setProgress(Integer.parseInt(progress));
            }

            // Only the text "true", in any letter case, counts as paused; null or anything else
            // shows the pause button.
            boolean isPause = Boolean.parseBoolean(item.get(3));
            if (isPause) {
                showContinueButton();
            } else {
                showPauseButton();
            }
        }
    }

    public void showContinueButton() {
        if (this.hasViews) {
            this.pauseButton.setVisibility(View.GONE);
            this.continueButton.setVisibility(View.VISIBLE);
        }
    }

    public void showPauseButton() {
        if (this.hasViews) {
            this.pauseButton.setVisibility(View.VISIBLE);
            this.continueButton.setVisibility(View.GONE);
        }
    }

    public void updateInfo(String url, String speed, String progress) {
        // Always passes "false" as the pause flag.
        setItemData(url, speed, progress, "false");
    }

    public void setItemData(String url, String speed, String progress, String isPause) {
        if (this.hasViews) {
            // The map is built only to read the url back; isPause does not change the buttons
            // here.
            HashMap<Integer, String> item = createItemMap(url, speed, progress, isPause);
            this.titleView.setText(NetworkUtils2
                    .getFileNameFromUrl(item.get(0)));

            this.speedView.setText(speed);

            if (TextUtils.isEmpty(progress)) {
                this.progressBar.setProgress(0);
            } else {
                this.progressBar.setProgress(Integer.parseInt(item.get(2)));
            }
        }
    }
}
