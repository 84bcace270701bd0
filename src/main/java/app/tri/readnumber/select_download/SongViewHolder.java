/*
 * Groups the views of one download-list row; details is the panel that ExpandListener shows or
 * hides after filling the two spinners.
 */
package app.tri.readnumber.select_download;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

// Mỗi hàng của 1 danh sách tương ứng 1 viewholder
class SongViewHolder {
    protected TextView title;
    protected TextView singer;
    protected CheckBox selectBox;
    protected RelativeLayout details;
    protected Spinner qualitySpinner;
    protected Spinner sizeSpinner;
    protected LinearLayout row;
}
