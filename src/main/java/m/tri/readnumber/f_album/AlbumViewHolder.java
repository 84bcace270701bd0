/*
 * Holds the views of one album row and turns a tap on the whole row into an AlbumItemClickListener
 * call. AlbumAdapter fills these fields in onBindViewHolder.
 */
package m.tri.readnumber.f_album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView titleText;
    TextView artistText;
    TextView yearText,qualityText;
    ImageView coverImage;
    private final AlbumItemClickListener clickListener;

    public AlbumViewHolder(View v,AlbumItemClickListener listener) {
        super(v);
        titleText = (TextView)v.findViewById(R.id.txtTenAlbum);
        artistText = (TextView)v.findViewById(R.id.txtCasi);
        yearText = (TextView)v.findViewById(R.id.txtNam);
        qualityText =(TextView)v.findViewById(R.id.txtChatluong);
        coverImage = (ImageView)v.findViewById(R.id.coverAlbum);
        this.clickListener=listener;
        // The whole row view is clickable, not just one child view.
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The row is marked selected before the listener runs, so any selected-state styling shows
        // at once.
        v.setSelected(true);
        // RecyclerView can return NO_POSITION here if the row is no longer bound to an item.
        clickListener.onItemClick(v,getAdapterPosition());
    }
}
