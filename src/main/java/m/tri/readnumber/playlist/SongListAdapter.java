/*
 * ListView adapter that shows songs with a title, artist and checkbox, for picking songs. Checking
 * a box goes through SongCheckChangeListener, which writes display state 10 or 8 into this same
 * songs list. Rows are recycled, with a SongListViewHolder kept in each view's tag.
 */
package m.tri.readnumber.playlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

public class SongListAdapter extends ArrayAdapter<Sourse> {

    private Context context;
    private int layoutId;
    /**
     * The same list is passed to the ArrayAdapter superclass; SongCheckChangeListener indexes into
     * it by position.
     */
    ArrayList<Sourse> songs;



    public SongListAdapter(Context context, int layoutId, ArrayList<Sourse> listSongs) {
        super(context, layoutId, listSongs);
        this.context = context;
        this.layoutId = layoutId;
        this.songs = listSongs;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongListViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null);
            holder = new SongListViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
            holder.artistView = (TextView) convertView.findViewById(R.id.textCasi);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxDown);
            holder.layoutTitle = (LinearLayout) convertView.findViewById(R.id.layoutTitle);
            convertView.setTag(holder);
        } else {
            holder = (SongListViewHolder) convertView.getTag();
        }
        Sourse song = songs.get(position);
        // An unfocusable checkbox lets the list row itself still receive item clicks.
        holder.checkBox.setFocusable(false);
        // The new listener and tag are set before setChecked, so on a recycled row the change
        // fires with the current position. With the old tag it would mark the song from the row's
        // previous use.
        holder.checkBox.setOnCheckedChangeListener(new SongCheckChangeListener(this));
        holder.checkBox.setTag(position);
        holder.titleView.setText(song.getTitle());
        holder.artistView.setText(song.getArtist());
        // The checked state is restored from the song on every bind, so scrolling doesn't lose
        // selections.
        holder.checkBox.setChecked(songs.get(position).getDisplayState()==10);
        return convertView;
    }

}
