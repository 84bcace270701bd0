/*
 * Toggles a tapped song between display state 10, the state counted as selected, and 8. It then
 * redraws the list so the row shows its new state.
 */
package m.tri.readnumber.playlist;

import android.view.View;
import android.widget.AdapterView;

class SongToggleListener implements AdapterView.OnItemClickListener {
    final SongSelectDialog dialog;

    SongToggleListener(SongSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(dialog.songs.get(i).getDisplayState() ==10){
            dialog.songs.get(i).setDisplayState(8);
        }
        else{
            dialog.songs.get(i).setDisplayState(10);
        }
        dialog.adapter.notifyDataSetChanged();
    }
}
