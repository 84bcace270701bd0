/*
 * Shows a list of Sourse songs in a RecyclerView, with one extra footer row at the end that holds
 * a load-more progress bar. Row types come from position: every position except the last binds a
 * song card, and the last binds the footer. An empty list shows no rows at all, not even the
 * footer. Song cards forward delete, hide and menu taps, each with its row position, to a
 * SongClickListener.
 */
package readnumber.login;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

public class SourceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list appear through getItemCount.
     */
    ArrayList<Sourse> sources;
    SongClickListener listener;
    Context context;

    /**
     * The footer's progress bar is visible only while this is true. It starts false.
     */
    private boolean showLoadMore = false;

    public SourceListAdapter(Context context, ArrayList<Sourse> sources, SongClickListener listener) {
        this.sources = sources;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These types match getItemViewType, which only ever returns 1 or 2, so the null return
        // below is not reached.
        if (viewType == 1) {    //view musicFile
            View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
            return new SongViewHolder(view, listener);
        } else if (viewType == 2) {    //view notify loading
            View information = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            return new LoadingViewHolder(information);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            SongViewHolder songViewHolder = (SongViewHolder) holder;
            // Here position is always below sources.size(), because the only footer position
            // equals size.
            Sourse sourse = sources.get(position);
            songViewHolder.title.setText(sourse.getTitle());
            songViewHolder.singer.setText(sourse.getArtist());
            songViewHolder.author.setText(sourse.getAuthor());
            songViewHolder.genre.setText(sourse.getType());
            songViewHolder.time.setText(sourse.getDuration());
            songViewHolder.quality.setText(sourse.getQuality());
            // getQuality() must be non-null because equals is called on it. Lossless and HD 1080p
            // are shown in red, HD 720p and 500kbps in STT1, and every other value in mau1.
            if (sourse.getQuality().equals("Lossless") || sourse.getQuality().equals("HD 1080p")) {
                songViewHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else if (sourse.getQuality().equals("HD 720p") || sourse.getQuality().equals("500kbps")) {
                songViewHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.STT1));
            } else {
                songViewHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.mau1));
            }
            songViewHolder.downloadCount.setText(sourse.getDownloadCount());
            // Any display state other than VISIBLE, including INVISIBLE, collapses the layout to
            // GONE.
            if (sourse.getDisplayState() == View.VISIBLE) {
                songViewHolder.hideLayout.setVisibility(View.VISIBLE);
            } else {
                songViewHolder.hideLayout.setVisibility(View.GONE);
            }
            songViewHolder.intro.setText(sourse.getLyric());
            // Concatenating with an empty string produces a String, so the CharSequence setText is
            // used rather than the int overload that looks up a resource id. Position 0 shows "1".
            songViewHolder.index.setText("" + (position + 1));

            //Không có mục này trong m này
            songViewHolder.authorLabel.setVisibility(View.GONE);
            songViewHolder.typeLabel.setVisibility(View.GONE);
            songViewHolder.author.setVisibility(View.GONE);
            songViewHolder.genre.setVisibility(View.GONE);

            // The listeners capture the position given to this bind and are replaced on every
            // rebind. The hide button reports onDeleteClick, while tapping the hidden layout
            // reports onHideClick.
            songViewHolder.hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(v, position);
                }
            });
            songViewHolder.hideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHideClick(v, position);
                }
            });

            Drawable mDrawable = songViewHolder.menuButton.getDrawable();

            if (mDrawable != null) {
                // mutate gives this view its own copy of the drawable state, so the color filter
                // does not tint other views that use the same drawable resource.
                mDrawable.mutate();
                // Tints the menu icon with the title's current text color, so the icon follows
                // whatever color the theme gives the title.
                int themeColor = songViewHolder.title.getCurrentTextColor();
                mDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            }

            songViewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the full item count, which includes the footer row, rather than
                    // sources.size().
                    listener.onMenuClick(SourceListAdapter.this.getItemCount(), songViewHolder.menuButton, position);
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

            if (showLoadMore) {
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // Example: 3 songs give 4 items, so positions 0 to 2 are type 1 and position 3 is type 2.
        if (pos == getItemCount() - 1) {
            return 2;    //view notify loading
        }
        return 1;    //view song
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0, so no lone footer is shown. Otherwise one slot is added for the
        // footer.
        if (sources.size() == 0) return 0;
        return sources.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever items shift.
        return position;
    }
}
