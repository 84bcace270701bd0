/*
 * Lets the user choose which songs go to a playlist before PlaylistDialog opens. A null list
 * becomes empty. A list of exactly one song is marked selected and passed on directly, and any
 * other size, including zero, shows a list dialog where taps toggle each song. Selection lives in
 * each song's display state, which the click listeners read and write through the shared songs
 * field.
 */
package m.tri.readnumber.playlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

public class SongSelectDialog {

	Context context;
	ArrayList<Sourse> songs;
	SongListAdapter adapter;

	public SongSelectDialog(Context context, ArrayList<Sourse> songs) {
		this.context = context;
		this.songs = songs;

		  if(this.songs==null)
		      this.songs = new ArrayList<Sourse>();

		// a single song needs no selection and goes straight to the playlist dialog
		if(this.songs.size()==1){
			this.songs.get(0).setDisplayState(10);
			new PlaylistDialog(context, this.songs);
		}
		else
			showDialog();
	}

	@SuppressLint("InflateParams")
	public void showDialog(){
		// Showing needs an Activity that is not finishing; any other context ends without a
		// dialog.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return;
			}
		} else {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_select_baihat_playlist, null, false);
		builder.setView(dialogView);

		ListView listView = (ListView) dialogView.findViewById(R.id.listView_playlist);
		adapter = new SongListAdapter(
		        context,
                R.layout.item_add_playlist,
                songs
        );
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SongToggleListener(this));

		builder.setNegativeButton(context.getString(R.string.d_btncancel), new DeselectAllListener(this));
		builder.setPositiveButton(context.getString(R.string.d_btncontinue), new ContinueClickListener(this));

		builder.setTitle(context.getString(R.string.luachon_baihat));

		AlertDialog alertDialog = builder.show();

		// Setting the button's own listener after show replaces the builder's handler, which would
		// otherwise dismiss the dialog. The dialog now stays open unless ConfirmSelectionListener
		// dismisses it.
		Button okBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		okBtn.setOnClickListener(new ConfirmSelectionListener(this, alertDialog));

	}
}
