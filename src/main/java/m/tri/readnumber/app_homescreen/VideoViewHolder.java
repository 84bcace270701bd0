/*
 * Holds the views of one home-screen video row and turns a tap on the row into a position
 * callback. VideoAdapter creates it with the shared listener and fills the package-visible fields
 * during binding.
 */
package m.tri.readnumber.app_homescreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleView;
    TextView artistView;
    TextView timeView;

    ImageView coverView;
    Button rateButton;
    private final OnVideoClickListener listener;

    /**
     * Views are looked up once here, so binding does not search the layout again.
     */
    public VideoViewHolder(View view, OnVideoClickListener listener) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tvTenBH);
         artistView = (TextView) view.findViewById(R.id.tvCasi);
           timeView = (TextView) view.findViewById(R.id.tvTime);
        coverView = (ImageView) view.findViewById(R.id.cover);
        rateButton = (Button) view.findViewById(R.id.btnrate);

        this.listener = listener;
        view.setOnClickListener(this);
    }

    /**
     * getAdapterPosition gives the row's current position, which can be RecyclerView.NO_POSITION
     * while a change is still pending.
     */
    @Override public void onClick(View view) {

        view.setSelected(true);
        listener.onVideoClick(view, getAdapterPosition());
    }
}
