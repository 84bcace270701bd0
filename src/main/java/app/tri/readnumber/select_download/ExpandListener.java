/*
 * Click handler for one row of the download list. Expanding rebuilds both spinner adapters from
 * the bound song, so they show its current size and quality lists at its selectedIndex; collapsing
 * only hides the panel.
 */
package app.tri.readnumber.select_download;

import android.view.View;
import android.widget.ArrayAdapter;

import m.tri.readnumber.data.Baihat;

// Ẩn/hiện phần chọn chất lượng và dung lượng của bài hát

class ExpandListener implements View.OnClickListener {
    final DownloadItemAdapter adapter;
    final SongViewHolder holder;
    final Baihat song;

    ExpandListener(DownloadItemAdapter adapter, SongViewHolder holder, Baihat song) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        // GONE means collapsed; any other visibility, including INVISIBLE, counts as open and gets
        // hidden.
        if (holder.details.getVisibility() == View.GONE) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(adapter.context, android.R.layout.simple_spinner_item, song.getSizes());
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.sizeSpinner.setAdapter(dataAdapter);
            // Both spinners are set to the same index, matching how the size and quality entries
            // line up with the song's URLs.
            holder.sizeSpinner.setSelection(song.getSelectedIndex());
            dataAdapter = new ArrayAdapter<String>(adapter.context, android.R.layout.simple_spinner_item, song.getQualities());
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.qualitySpinner.setAdapter(dataAdapter);
            holder.qualitySpinner.setSelection(song.getSelectedIndex());
            holder.details.setVisibility(View.VISIBLE);
        } else {
            holder.details.setVisibility(View.GONE);

        }


    }
}
