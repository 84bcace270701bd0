/*
 * Acts on the more-menu choice. Position 0 opens SongSelectDialog with the one source, position 1
 * asks the player activity for its timer dialog, and any other position only closes the dialog.
 */
package m.tri.readnumber.music_playing;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.playlist.SongSelectDialog;

class MoreMenuItemListener implements OnItemClickListener {
    final MoreClickListener menuListener;

    MoreMenuItemListener(MoreClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        dialog.dismiss();
        if (position == 0) {
            ArrayList<Sourse> songs = new ArrayList<>();
            songs.add(menuListener.sourse);
            new SongSelectDialog(menuListener.cover.context, songs);
        }
        // The cast requires the cover page to be hosted by a Playing_Activity.
        if (position == 1) {
            ((Playing_Activity) menuListener.cover.getActivity()).showTimerDialog();
        }
    }
}
