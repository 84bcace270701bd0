/*
 * Holds one playlist row's cover, title, artist and duration views and forwards taps on the whole
 * row to a PlaylistItemClickListener.
 */
package m.tri.readnumber.f_videoclip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class PlaylistItemViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    ImageView cover;
    TextView title, artist, time;
    private final PlaylistItemClickListener listener;

    public PlaylistItemViewHolder(View itemView, PlaylistItemClickListener listener) {
        super(itemView);
        title = itemView.findViewById(R.id.tvTenBH);
        artist = itemView.findViewById(R.id.tvCasi);
        time = itemView.findViewById(R.id.tvTime);
        cover = itemView.findViewById(R.id.cover);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Marks the view selected before reporting. getAdapterPosition can return NO_POSITION (-1)
        // if the adapter changed after layout.
        v.setSelected(true);
        listener.onItemClick(v, getAdapterPosition());
    }
}
