/*
 * Holds the views of one song row and turns a tap on the row into a callback with the row's
 * current adapter position.
 */
package readnumber.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

//view holder of a song item
public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView tvName;
    TextView tvArtist;
    TextView tvTime;
    TextView tvQuality;
    ImageView cover;

    private final ItemClickCallback listener;

    public SongViewHolder(View v, ItemClickCallback listener) {

        super(v);
        tvName = (TextView) v.findViewById(R.id.tvTenBH);
        tvArtist = (TextView) v.findViewById(R.id.tvCasi);
        tvTime = (TextView) v.findViewById(R.id.tvTime);
        tvQuality = (TextView) v.findViewById(R.id.tvChatluong);
        cover = (ImageView) v.findViewById(R.id.cover);
        this.listener = listener;
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        // getAdapterPosition may return NO_POSITION while the row is being updated;
        // ItemClickHandler ignores that value.
        listener.onItemClick(v, getAdapterPosition());
    }
}
