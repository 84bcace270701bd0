/*
 * Holds the views of one song row, looked up by id once when the holder is created. A tap anywhere
 * on the row becomes a SongClickListener.onSongClick call. The menu and hide buttons are only
 * looked up here; no click handling is attached to them in this class.
 */
package readnumber.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import m.tri.readnumber.R;

public class SongViewHolder
        extends android.support.v7.widget.RecyclerView.ViewHolder
        implements android.view.View.OnClickListener

{

    TextView title;
    TextView singer;
    TextView author;
    TextView genre;
    TextView time;
    TextView quality;
    TextView downloadCount;
    RelativeLayout hideLayout;
    TextView intro;
    ImageButton menuButton;
    ImageButton hideButton;
    TextView index;
    TextView authorLabel;
    TextView typeLabel;
    /**
     * Receives every row tap. It is fixed per holder, so a recycled holder keeps reporting to the
     * same listener.
     */
    private final SongClickListener listener;

    public SongViewHolder(View view, SongClickListener songclicklistener)
    {
        super(view);
        title = (TextView)view.findViewById(R.id.tvTenBH);
        singer = (TextView)view.findViewById(R.id.tvCasi);
        author = (TextView)view.findViewById(R.id.tvTacgia);
        genre = (TextView)view.findViewById(R.id.tvTheloai);
        time = (TextView)view.findViewById(R.id.tvTime);
        quality = (TextView)view.findViewById(R.id.tvChatluong);
        downloadCount = (TextView)view.findViewById(R.id.tvDownload);
        hideLayout = (RelativeLayout)view.findViewById(R.id.layoutAn);
        intro = (TextView)view.findViewById(R.id.tvIntro);
        menuButton = (ImageButton)view.findViewById(R.id.menu);
        hideButton = (ImageButton)view.findViewById(R.id.hide);
        index = (TextView)view.findViewById(R.id.tvSTT);
        authorLabel = (TextView)view.findViewById(R.id.textViewTG);
        typeLabel = (TextView)view.findViewById(R.id.textViewTL);
        listener = songclicklistener;
        view.setOnClickListener(this);
    }

    public void onClick(View view)
    {
        view.setSelected(true);
        // getAdapterPosition gives the row's current place in the adapter, not the place it had
        // when it was bound. It returns RecyclerView.NO_POSITION (-1) while an update is pending,
        // and the value is passed on as is.
        listener.onSongClick(view, getAdapterPosition());
    }
}
