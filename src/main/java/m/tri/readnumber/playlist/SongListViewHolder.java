/*
 * Caches the views of one SongListAdapter row so getView need not look them up again on recycled
 * rows.
 */
package m.tri.readnumber.playlist;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class SongListViewHolder {
    protected TextView titleView;
    protected TextView artistView;
    protected CheckBox checkBox;
    protected LinearLayout layoutTitle;
}
