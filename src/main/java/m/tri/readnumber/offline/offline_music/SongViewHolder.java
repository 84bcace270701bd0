/*
 * Holds the views of one song row and sends each tap on the row to the OnSongClickListener with
 * the row's position.
 */
package m.tri.readnumber.offline.offline_music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class SongViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    TextView title;
    TextView artist;
    TextView duration;
    TextView quality;
    private final OnSongClickListener listener;

    ImageView cover;


    public SongViewHolder(View itemView, OnSongClickListener listener) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.tvTenBH);
        this.artist = (TextView) itemView.findViewById(R.id.tvCasi);
        this.duration = (TextView) itemView.findViewById(R.id.tvTime);
        this.quality = (TextView) itemView.findViewById(R.id.tvChatluong);
        this.cover = (ImageView) itemView.findViewById(R.id.cover);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The row is marked selected before the callback runs.
        v.setSelected(true);
        // getAdapterPosition gives the row's position at the time of the tap, not at bind time.
        listener.onItemClick(v, getAdapterPosition());
    }
}
