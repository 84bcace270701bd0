/*
 * Holds the views of one home-list row and turns a tap anywhere on the row into an
 * ItemClickCallback call.
 */
package m.tri.readnumber.app_homescreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView;
    TextView artistView;
    TextView qualityView;
    TextView downloadView;
    ImageView coverView;
    TextView sttView;

    private final ItemClickCallback listener;

    public SongViewHolder(View itemView, ItemClickCallback listenerMain) {
        super(itemView);
        // These fields are package-private so HomeAdapter and RoundedCoverTarget can fill them
        // while binding.
        titleView = itemView.findViewById(R.id.tvTenBH);
        artistView = itemView.findViewById(R.id.tvCasi);
        qualityView = itemView.findViewById(R.id.tvChatluong);
        downloadView = itemView.findViewById(R.id.tvDownload);
        coverView = itemView.findViewById(R.id.cover);
        sttView = itemView.findViewById(R.id.tvSTT);
        this.listener = listenerMain;
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Marks the row selected, then passes the current adapter position, which RecyclerView
        // reports as NO_POSITION (-1) while the item is being removed.
        v.setSelected(true);
        listener.onItemClick(v, getAdapterPosition());
    }
}
