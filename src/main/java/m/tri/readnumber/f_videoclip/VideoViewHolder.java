/*
 * Holds the views of one video list row: a cover, six text fields, a layout block and the menu,
 * hide and rate buttons. It forwards taps on the whole row to a VideoItemClickListener. Only the
 * row click is wired here; the buttons are left as package fields for the code that binds the row.
 */
package m.tri.readnumber.f_videoclip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import m.tri.readnumber.R;

public class VideoViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    ImageView cover;
    TextView title, artist, quality, intro, downloadCount, time;
    RelativeLayout layout;
    ImageButton menuButton, hideButton;
    Button rateButton;
    private final VideoItemClickListener listener;

    public VideoViewHolder(View itemView, VideoItemClickListener listener) {
        super(itemView);
        title = itemView.findViewById(R.id.tvTenBH);
        artist = itemView.findViewById(R.id.tvCasi);
        quality = itemView.findViewById(R.id.tvChatluong);
        downloadCount = itemView.findViewById(R.id.tvDownload);
        time = itemView.findViewById(R.id.tvTime);
        layout = itemView.findViewById(R.id.layoutAn);
        intro = itemView.findViewById(R.id.tvIntro);
        cover = itemView.findViewById(R.id.cover);
        menuButton = (ImageButton) itemView.findViewById(R.id.menu);
        hideButton = (ImageButton) itemView.findViewById(R.id.hide);
        rateButton = (Button) itemView.findViewById(R.id.btnrate);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Marks the view selected before reporting. getAdapterPosition can return NO_POSITION (-1)
        // if the adapter changed after layout, so the listener must allow for that value.
        v.setSelected(true);
        listener.onItemClick(v, getAdapterPosition());
    }
}
