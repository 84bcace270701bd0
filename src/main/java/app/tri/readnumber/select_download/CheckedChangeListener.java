package app.tri.readnumber.select_download;

import android.widget.CompoundButton;

import m.tri.readnumber.data.Baihat;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadItemAdapter adapter;

    CheckedChangeListener(DownloadItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int pos = ((Integer) buttonView.getTag()).intValue();
        ((Baihat) (adapter.items.get(pos))).setChecked(isChecked);
        adapter.updateSelectedCount();
    }
}
