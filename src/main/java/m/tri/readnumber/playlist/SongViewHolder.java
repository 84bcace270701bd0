/*
 * Holds the views of one song row in PlaylistAdapter and forwards taps on the row to the
 * OnSongClickListener it was built with. The position is read with getAdapterPosition at click
 * time, so it reflects moves and removals since binding. The position captured in
 * SongLongClickListener does not.
 */
package m.tri.readnumber.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView title, artist,duration,quality;
    ImageView cover;
    private final OnSongClickListener listener;
    public SongViewHolder(View itemView, OnSongClickListener listener){
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tvTenBH);
        artist = (TextView) itemView.findViewById(R.id.tvCasi);
        duration = (TextView) itemView.findViewById(R.id.tvTime);
        quality = (TextView) itemView.findViewById(R.id.tvChatluong);
        cover = (ImageView) itemView.findViewById(R.id.cover);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        listener.onSongClick(v, getAdapterPosition());
    }
}
