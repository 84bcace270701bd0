package m.tri.readnumber.playlist;

import android.widget.CompoundButton;

/**
 * Keeps a song's display state in step with its row checkbox: checked sets 10 and unchecked sets
 * 8. The song index comes from the checkbox tag that SongListAdapter sets on each bind.
 */
class SongCheckChangeListener implements CompoundButton.OnCheckedChangeListener{

    final SongListAdapter adapter;

    SongCheckChangeListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        if(isChecked) adapter.songs.get(position).setDisplayState(10);
        else adapter.songs.get(position).setDisplayState(8);
    }
}
