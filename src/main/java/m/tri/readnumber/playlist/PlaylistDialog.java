/*
 * Offers to add a list of songs to a playlist. Constructing it at once shows a chooser with the
 * names of all stored playlists, an add row and a cancel button, and showCreatePlaylist asks for a
 * new playlist name. The work on tap is done by separate listener classes that receive this object
 * (and, for the chooser, the shown AlertDialog). They share its songs, playlists, names, adapter
 * and playlistDb fields.
 */
package m.tri.readnumber.playlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Playlist;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;

public class PlaylistDialog {

    Context context;
    ArrayAdapter<String> adapter;
    ArrayList<Playlist> playlists;
    PlaylistDatabase playlistDb;
    /**
     * After showAddToPlaylist, names.get(i) is playlists.get(i).getName(), so a tapped list
     * position also indexes playlists.
     */
    ArrayList<String> names =new ArrayList<>();
    ArrayList<Sourse> songs;

    public PlaylistDialog(Context context, ArrayList<Sourse> songs) {
        this.context = context;
        this.songs = songs;
        // Creating the object is what opens the chooser.
        showAddToPlaylist();
    }

    @SuppressLint("InflateParams")
    public void showAddToPlaylist(){
        // An AlertDialog needs a live Activity window, so nothing is shown for another context
        // type or a finishing activity.
        if (!(context instanceof Activity) || ((Activity)context).isFinishing()) return;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_playlist_add, null ,false);
        dialogBuilder.setView(dialogView);
        LinearLayout layoutAdd = (LinearLayout) dialogView.findViewById(R.id.layoutAdd_PL);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView_playlist);
        playlistDb = new PlaylistDatabase(context);
        playlists =playlistDb.getPlaylists();
        for (int i = 0; i< playlists.size(); i++){
            names.add(playlists.get(i).getName());
        }
        for (int i=0;i<names.size();i++){
            Log.d("PlaylistDialog",names.get(i));
        }
        adapter =new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,names);
        listView.setAdapter(adapter);
        dialogBuilder.setNegativeButton(context.getString(R.string.d_btncancel), new ClearSelectionListener(this));
        dialogBuilder.setTitle(context.getString(R.string.luachon_playlist));
        // show() returns the dialog, so the add row and list item listeners below can be given it.
        AlertDialog alertDialog = dialogBuilder.show();
        layoutAdd.setOnClickListener(new DismissClickListener(this,alertDialog));
        listView.setOnItemClickListener(new AddToPlaylistItemListener(this,alertDialog));
    }
    public void showCreatePlaylist() {
        if (!(context instanceof Activity) || ((Activity)context).isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout lineLayout = (LinearLayout) inflater.inflate(R.layout.view_edittext,null);
        final EditText nameEditText = (EditText) lineLayout.findViewById(R.id.edit_text);
        nameEditText.setHint(context.getString(R.string.d_hint_create_playlist));
        builder.setView(lineLayout);
        // Both button listeners get the EditText that holds the typed name.
        builder.setPositiveButton(context.getString(R.string.pl_add), new CreatePlaylistListener(this,nameEditText));
        builder.setNegativeButton(context.getString(R.string.d_btncancel), new CancelPlaylistListener(this,nameEditText));
        builder.setTitle(context.getString(R.string.pl_title_add_new));
        builder.show();
        // Focuses the name field and forces the soft keyboard open so typing can start at once.
        nameEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
