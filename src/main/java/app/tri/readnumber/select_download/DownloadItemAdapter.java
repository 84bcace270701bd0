/*
 * Shows one row per song to download, with title, artist, a selection checkbox and two spinners
 * for quality and size. A row is inflated once and then reused, with its SongViewHolder kept in
 * the view's tag. Each bind attaches fresh listeners tied to the row's position, so spinner
 * choices and checkbox changes are written back into the shared items list. updateSelectedCount
 * reports how many songs are checked to the hosting Select_Download.
 */
package app.tri.readnumber.select_download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Baihat;

public class DownloadItemAdapter extends ArrayAdapter<Baihat> {
    Context context;
    private int layoutId;
    /**
     * This is the same list passed to the superclass; the row listeners reach songs through it by
     * row position.
     */
    ArrayList<Baihat> items;

    public DownloadItemAdapter(Context mContext, int layoutResourceId, ArrayList<Baihat> adapterList) {
        super(mContext, layoutResourceId, adapterList);
        this.context = mContext;
        this.layoutId = layoutResourceId;
        this.items = adapterList;

    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;
        // Child views are looked up only when a row is first inflated; a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            convertView = inflater.inflate(layoutId, null);
            holder = new SongViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.singer = (TextView) convertView.findViewById(R.id.textCasi);
            holder.qualitySpinner = (Spinner) convertView.findViewById(R.id.spinnerChatluong);
            holder.sizeSpinner = (Spinner) convertView.findViewById(R.id.spinnerDungluong);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.checkBoxDown);
            holder.row = (LinearLayout) convertView.findViewById(R.id.layoutTitle);
            holder.details = (RelativeLayout) convertView.findViewById(R.id.layoutSpinner);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }

        Baihat song = items.get(position);
        // Listeners are replaced on every bind because a recycled view may last have shown another
        // position.
        holder.qualitySpinner.setOnItemSelectedListener(new ItemQualitySpinnerListener(this, holder, position));
        holder.sizeSpinner.setOnItemSelectedListener(new CapacitySpinnerListener(this, holder, position));
        // The details are hidden on every bind, so a recycled row never keeps another song's
        // expanded state.
        holder.details.setVisibility(View.GONE);
        holder.row.setOnClickListener(new ExpandListener(this, holder, song));
        holder.selectBox.setFocusable(false);
        holder.selectBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // The tag holds the row position, so a checkbox handler can tell which row the box belongs
        // to.
        holder.selectBox.setTag(position);
        // Title and artist come from the song's source list at its current index.
        holder.title.setText(song.getSources().get(song.getCurrentIndex()).getTitle());
        holder.singer.setText(song.getSources().get(song.getCurrentIndex()).getArtist());
        // The checked state is restored after the listener is attached, so a changed state fires
        // that listener for this row.
        holder.selectBox.setChecked(items.get(position).isChecked());
        return convertView;
    }

    /**
     * Counts the songs whose checked flag is set; for example, three songs with two checked report
     * 2. The context must be a Select_Download, or the cast throws.
     */
    public void updateSelectedCount() {
        int checkedCount = 0;
        if (items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked())
                    checkedCount++;
            }
        }
        ((Select_Download) context).setCheckedCount(checkedCount);
    }
}
