/*
 * Holds a queue row's views and routes its clicks. A tap on the menu icon goes to
 * MenuClickListener with the row's adapter position, and any other tap on the row goes to the item
 * listener.
 */
package m.tri.readnumber.music_playing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class PlaylistItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleText;
    TextView artistText;
    TextView descriptionText;
    TextView lyricText;
    ImageView handleImage;
    ImageView menuImage;
    private final PlaylistItemListener itemCallback;
    private final MenuClickListener menuCallback;

    public PlaylistItemHolder(View itemView, PlaylistItemListener itemCallback, MenuClickListener menuCallback) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tvTitle);
        artistText = (TextView) itemView.findViewById(R.id.tvArtist);
        descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
        lyricText = (TextView) itemView.findViewById(R.id.tvLyric);
        handleImage = (ImageView) itemView.findViewById(R.id.imgHandle);
        menuImage = (ImageView) itemView.findViewById(R.id.imgMenu);
        this.itemCallback = itemCallback;
        this.menuCallback = menuCallback;
        // The holder listens on both the row and the menu icon, and onClick tells the two apart by
        // the view it is given.
        itemView.setOnClickListener(this);
        // Because the icon has its own click listener, a tap on it is consumed there and does not
        // also fire the row's tap.
        menuImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == menuImage) {
            // getAdapterPosition can be -1 during layout changes; MenuClickListener range-checks
            // it before using it.
            menuCallback.onMenuClick(view, getAdapterPosition());
        } else {
            itemCallback.onItemClick(view, getAdapterPosition());
        }
    }
}
