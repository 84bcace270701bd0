/*
 * Holds the views of one SongAdapter song row, looked up by id once in the constructor so binding
 * does not search the layout again. The whole row view uses this holder as its click listener. A
 * tap marks the view selected and passes it, with the current adapter position, to the
 * ItemClickCallback. The adapter wires the menu and hide buttons at bind time, not here.
 */
package m.tri.readnumber.f_music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import m.tri.readnumber.R;

public class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView title;
    TextView artist;
    TextView author;
    TextView genre;
    TextView time;
    TextView quality;
    TextView download;
    RelativeLayout expandLayout;
    TextView intro;
    ImageButton menuButton;
    ImageButton hideButton;
    TextView rank;
    /**
     * Receives every row tap; onClick calls it without a null check, so it must not be null.
     */
    private final ItemClickCallback clickCallback; // The callback to call on item clicked
    TextView authorLabel;
    TextView genreLabel;

    public MusicViewHolder(View itemView, ItemClickCallback clickCallback) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tvTenBH);
        artist = (TextView) itemView.findViewById(R.id.tvCasi);
        author = (TextView) itemView.findViewById(R.id.tvTacgia);
        genre = (TextView) itemView.findViewById(R.id.tvTheloai);
        time = (TextView) itemView.findViewById(R.id.tvTime);
        quality = (TextView) itemView.findViewById(R.id.tvChatluong);
        download = (TextView) itemView.findViewById(R.id.tvDownload);
        expandLayout = (RelativeLayout) itemView.findViewById(R.id.layoutAn);
        intro = (TextView) itemView.findViewById(R.id.tvIntro);
        menuButton = (ImageButton) itemView.findViewById(R.id.menu);
        hideButton = (ImageButton) itemView.findViewById(R.id.hide);
        rank = (TextView) itemView.findViewById(R.id.tvSTT);
        authorLabel = (TextView) itemView.findViewById(R.id.textViewTG);
        genreLabel = (TextView) itemView.findViewById(R.id.textViewTL);
        this.clickCallback = clickCallback;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        // getAdapterPosition is read at click time, so it follows later inserts, unlike positions
        // captured at bind; during layout changes it can be RecyclerView.NO_POSITION.
        clickCallback.onItemClick(view, getAdapterPosition());
    }
}
