/*
 * Binds songs into a RecyclerView as detail rows followed by one load-more footer row. Each song
 * row shows title, artist, author, genre, duration, quality, an optional download count and a
 * one-based rank. Each bind wires hide, menu and long-press listeners that capture the bound
 * position. The footer's progress bar follows the loading flag, which setLoading changes and
 * refreshes. addSongs appends to the shared list, and two constructor flags turn the download
 * count and rank styling on or off.
 */
package m.tri.readnumber.f_music;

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
import m.tri.readnumber.utils.StringUtils;

public class SongAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the package's listener classes, which read and change items by index.
     */
    ArrayList<Sourse> songs;
    Context context;
    private boolean showDownload;
    private boolean showRank;
    ItemClickCallback itemClickCallback;
    private boolean loading = false;

    /**
     * Rebinds only the last row, the footer, so its progress bar picks up the new flag; with no
     * songs there is no footer, so nothing is notified.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (getItemCount() > 0)
            notifyItemChanged(getItemCount() - 1);
    }

    /**
     * isDownload decides whether the download count is shown; isRank turns on the top-three
     * colours and hides the author and genre.
     */
    public SongAdapter(Context context, ArrayList<Sourse> songs, boolean isDownload, boolean isRank, ItemClickCallback itemClickCallback) {
        this.songs = songs;
        this.context = context;
        this.itemClickCallback = itemClickCallback;
        this.showDownload = isDownload;
        this.showRank = isRank;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
            return new MusicViewHolder(view, itemClickCallback);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            // Types come from getItemViewType: 1 is a song row and 2 is the footer; any other type
            // returns null.
            return new LoadingViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MusicViewHolder) {
            final MusicViewHolder songHolder = (MusicViewHolder) holder;
            Sourse sourse = songs.get(position);
            songHolder.title.setText(sourse.getTitle());
            songHolder.artist.setText(sourse.getArtist());
            songHolder.author.setText(sourse.getAuthor());
            songHolder.genre.setText(sourse.getType());
            songHolder.time.setText(sourse.getDuration());
            songHolder.quality.setText(sourse.getQuality());

            // Author and genre, with their labels, are hidden when blank and shown again
            // otherwise, because recycled holders may carry an earlier row's visibility.
            if (StringUtils.isBlank(sourse.getAuthor())) {
                songHolder.author.setVisibility(View.GONE);
                songHolder.authorLabel.setVisibility(View.GONE);
            } else {
                songHolder.author.setVisibility(View.VISIBLE);
                songHolder.authorLabel.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isBlank(sourse.getType())) {
                songHolder.genre.setVisibility(View.GONE);
                songHolder.genreLabel.setVisibility(View.GONE);
            } else {
                songHolder.genre.setVisibility(View.VISIBLE);
                songHolder.genreLabel.setVisibility(View.VISIBLE);
            }

            // Two accent tiers: Lossless or HD 1080p get one colour, HD 720p or 500kbps get
            // another, and everything else gets the title's default colour.
            if (sourse.getQuality().equals("Lossless") || sourse.getQuality().equals("HD 1080p")) {
                songHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.losless_1));
            } else if (sourse.getQuality().equals("HD 720p") || sourse.getQuality().equals("500kbps")) {
                songHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.losless_2));
            } else {
                songHolder.quality.setTextColor(songHolder.title.getTextColors().getDefaultColor());
            }


            // When download display is off, the count's width is set to zero and its text is not
            // set.
            if (!showDownload) {
                songHolder.download.getLayoutParams().width = 0;
            } else {
                songHolder.download.setText(sourse.getDownloadCount());
            }


            // Only View.VISIBLE expands the detail layout; every other stored state collapses it.
            if (sourse.getDisplayState() == View.VISIBLE) {
                songHolder.expandLayout.setVisibility(View.VISIBLE);
            } else {
                songHolder.expandLayout.setVisibility(View.GONE);
            }

            songHolder.intro.setText(sourse.getLyric());
            songHolder.rank.setText("" + (position + 1));

            // Rank mode colours the first three positions and then hides author, genre and their
            // labels. Because this runs after the blank checks above, it overrides them.
            if (showRank) {
                switch (position) {
                    case 0:
                        songHolder.rank.setTextColor(ContextCompat.getColor(context, R.color.STT1));
                        break;
                    case 1:
                        songHolder.rank.setTextColor(ContextCompat.getColor(context, R.color.STT2));
                        break;
                    case 2:
                        songHolder.rank.setTextColor(ContextCompat.getColor(context, R.color.STT3));
                        break;
                    default:
                        songHolder.rank.setTextColor(songHolder.title.getTextColors().getDefaultColor());
                }

                songHolder.authorLabel.setVisibility(View.GONE);
                songHolder.genreLabel.setVisibility(View.GONE);
                songHolder.author.setVisibility(View.GONE);
                songHolder.genre.setVisibility(View.GONE);
            }

            // The hide button and the expanded layout both collapse the row; each bind creates new
            // listeners that hold this position.
            songHolder.hideButton.setOnClickListener(new MusicHideClickListener(this, position));

            songHolder.expandLayout.setOnClickListener(new MusicHideButtonListener(this, position));

            //Button for each item
            Drawable menuIcon = songHolder.menuButton.getDrawable();
            if (menuIcon != null) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views that share the same resource drawable.
                menuIcon.mutate();
                menuIcon.setColorFilter(songHolder.title.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
            }

            songHolder.menuButton.setOnClickListener(new MusicMenuClickListener(this, position));
            songHolder.itemView.setOnLongClickListener(new MusicLongClickListener(this, songHolder));
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            if (loading) {
                loadingHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                loadingHolder.progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Example: with 3 songs getItemCount is 4, so position 3 is the footer and positions 0 to 2
     * are songs.
     */
    @Override
    public int getItemViewType(int position) {
        // The last position is the load-more footer
        if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer either; otherwise there is one extra row, so 20 songs give
        // 21 items.
        if (songs.size() == 0) {
            return 0;
        }
        return songs.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addSongs(ArrayList<Sourse> addSongs) {
        int currentSize = songs.size();
        songs.addAll(currentSize, addSongs);
        // The insert starts at the old size. When the list was empty there was no footer, so the
        // count includes it: 0 songs plus 10 new gives 11 items inserted at 0. With 20 songs plus
        // 10 new, 10 items are inserted at 20.
        notifyItemRangeInserted(currentSize, currentSize == 0 && addSongs.size() > 0 ? addSongs.size() + 1 : addSongs.size());
    }
}
