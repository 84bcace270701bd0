/*
 * Holds an artist row's name, rank and avatar views and forwards row clicks with the adapter
 * position to the given ItemClickListener.
 */
package m.tri.readnumber.f_casi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

/**
 * View holder for an artist list item
 */
public class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView nameText, indexText;
    private final ItemClickListener listener;
    ImageView coverImage;

    public ArtistViewHolder(View v, ItemClickListener l) {
        super(v);
        nameText = (TextView) v.findViewById(R.id.tvCasi);
        indexText = (TextView) v.findViewById(R.id.tvSTT);
        coverImage = (ImageView) v.findViewById(R.id.cover);
        listener = l;
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means the row is being removed or not yet laid out, so the click is ignored.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Marks the row selected before the listener runs.
        v.setSelected(true);
        listener.onItemClick(v, getAdapterPosition());
    }
}
