/*
 * Binds the widgets of one song row and forwards taps on the whole row to an OnItemClickListener2.
 * The constructor looks up each child view once by id, and findViewById leaves a field null if the
 * inflated layout lacks that id. On a click, the row is marked selected and the listener receives
 * the row's current adapter position.
 */
package m.tri.readnumber.f_music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import m.tri.readnumber.R;

/**
 * Handles click on items inside the recyclerview
 */
public class SongViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    TextView name;
    TextView artist;
    TextView quality;
    TextView download;
    RelativeLayout layout;
    TextView intro;
    ImageView cover;

    ImageButton menuButton;
    ImageButton hideButton;

    TextView sttText;
    private final OnItemClickListener2 listener;

    public SongViewHolder(View itemView, OnItemClickListener2 listener) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.tvTenBH);
        artist = (TextView) itemView.findViewById(R.id.tvCasi);
        quality = (TextView) itemView.findViewById(R.id.tvChatluong);
        download = (TextView) itemView.findViewById(R.id.tvDownload);
        layout = (RelativeLayout) itemView.findViewById(R.id.layoutAn);
        intro = (TextView) itemView.findViewById(R.id.tvIntro);
        cover = (ImageView) itemView.findViewById(R.id.cover);

        menuButton = (ImageButton) itemView.findViewById(R.id.menu);
        hideButton = (ImageButton) itemView.findViewById(R.id.hide);

        sttText = (TextView) itemView.findViewById(R.id.tvSTT);

        this.listener = listener;
        // Only the root row view gets this listener here. The child buttons are not wired to it.
        itemView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The selected state stays set, and nothing here clears it on other rows.
        v.setSelected(true);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being removed
        // or a layout is pending. That value is passed on unchecked.
        listener.onItemClick(v, getAdapterPosition());
    }
}
