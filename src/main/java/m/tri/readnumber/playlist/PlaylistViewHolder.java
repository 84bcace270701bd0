/*
 * Holds one playlist row's title, counter and cover views and reports taps on the whole row to an
 * OnPlaylistClickListener.
 */
package m.tri.readnumber.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class PlaylistViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    TextView title;
    ImageView cover;
    private final OnPlaylistClickListener listener;
    TextView counter;

    public PlaylistViewHolder(View itemView, OnPlaylistClickListener listener) {
        super(itemView);
        title=(TextView)itemView.findViewById(R.id.tvTenPL);
        counter = (TextView) itemView.findViewById(R.id.counter);
        cover=(ImageView)itemView.findViewById(R.id.cover);
        this.listener=listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The row is marked selected before the listener runs. getAdapterPosition can return
        // NO_POSITION (-1) if the item was removed or is not yet laid out.
        view.setSelected(true);
        listener.onItemClick(view,getAdapterPosition());
    }
}
