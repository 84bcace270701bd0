/*
 * Binds a list of songs to a RecyclerView and adds one footer row after the last song whenever the
 * list is non-empty. Each row shows the title, an optional artist, the duration and a quality
 * label coloured by tier, with a cover loaded by Glide over a letter tile. Taps go through
 * SongViewHolder to the OnSongClickListener, and each bind attaches a SongLongClickListener that
 * holds the bound position. The songs list belongs to the caller, so clear, addSongs and sortBy
 * change that list in place.
 */
package m.tri.readnumber.offline.offline_music;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Sourse> songs;
    OnSongClickListener listener;
    /**
     * Pixel size from a dimension resource, used for both the letter tile and the Glide override.
     */
    private int imageSize;
    /**
     * 2dp in pixels for the current display, e.g. 4 at density 2.0, after the cast to int.
     */
    private int cornerRadius;
    private ColorGenerator colorGenerator;

    public MusicAdapter(Context c, ArrayList<Sourse> songs,
                        OnSongClickListener listener) {
        this.songs = songs;
        this.context = c;
        this.listener = listener;
        imageSize = (int) c.getResources().getDimension(R.dimen.size_music_image_offline);
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        colorGenerator = ColorGenerator.MATERIAL;
    }

    /**
     * Decides whether the footer's progress bar is visible when the footer is bound.
     */
    private boolean showLoading = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a song row and 2 is the footer, as chosen by getItemViewType.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_music_offline, parent, false);
            return new SongViewHolder(v, listener);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            return new LoadingViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SongViewHolder) {
            final SongViewHolder viewHolder = (SongViewHolder) holder;
            final Sourse song = songs.get(position);
            viewHolder.title.setText(song.getTitle());
            // With a blank artist, the artist view is hidden and the title gets two lines;
            // otherwise one line each. Both branches set visibility and lines because rows are
            // recycled.
            if (StringUtils.isBlank(song.getArtist())) {
                viewHolder.artist.setVisibility(View.GONE);
                viewHolder.title.setLines(2);
            } else {
                viewHolder.artist.setVisibility(View.VISIBLE);
                viewHolder.title.setLines(1);
                viewHolder.artist.setText(song.getArtist());
            }
            viewHolder.duration.setText(song.getDuration());
            viewHolder.quality.setText(song.getQuality());
            // Lossless, HD 1080p and FLAC get losless_1; M4A, HD 720p and 500kbps get losless_2;
            // anything else gets the title's default colour, which also resets a colour left by a
            // recycled row.
            if (song.getQuality().equals("Lossless") || song.getQuality().equals("HD 1080p") || song.getQuality().equals("FLAC")) {
                viewHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.losless_1));
            } else if (song.getQuality().equals("M4A") || song.getQuality().equals("HD 720p") || song.getQuality().equals("500kbps")) {
                viewHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.losless_2));
            } else {
                viewHolder.quality.setTextColor(viewHolder.title.getTextColors().getDefaultColor());
            }

            //image
            String title = song.getTitle();
            // The tile text is the title's first character in upper case, e.g. "hello" gives "H";
            // a blank title gives an empty tile text. The colour is derived from the title, so
            // equal titles get equal colours.
            String firstLName = !StringUtils.isBlank(title) ? title.substring(0, 1) : "";
            firstLName = firstLName.toUpperCase();
            if (colorGenerator == null) {
                colorGenerator = ColorGenerator.MATERIAL;
            }
            int color = colorGenerator.getColor(title);
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .width(imageSize)
                    .height(imageSize)
                    .endConfig()
                    .buildRoundRect(firstLName, color, cornerRadius);

            // The letter tile is both the placeholder while loading and the image shown on error,
            // sized to imageSize.
            Glide.with(context)
                    .load(song.getImageUrl())
                    .error(drawable)
                    .placeholder(drawable)
                    .override(imageSize, imageSize)
                    .dontAnimate()
                    .into(viewHolder.cover);

            // The listener keeps this bind-time position, and the menu later reads the list at
            // that index.
            viewHolder.itemView.setOnLongClickListener(new SongLongClickListener(this,
                    song, position, viewHolder));
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder vh = (LoadingViewHolder) holder;
            if (showLoading) {
                vh.progressBar.setVisibility(View.VISIBLE);
            } else {
                vh.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 songs the count is 4, so positions 0 to 2 are
        // type 1 and position 3 is type 2.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // No footer for an empty list, so an empty list yields 0 items.
        return songs.size() == 0 ? 0 : songs.size() + 1;
    }

    public void clear() {
        songs.clear();
        notifyDataSetChanged();
    }

    public void addSongs(ArrayList<Sourse> songs) {
        int size = this.songs.size();
        this.songs.addAll(size, songs);
        // When the list was empty, the footer appears too, so one extra row is announced: adding 5
        // songs to an empty list inserts 6 at 0, adding 5 to a list of 3 inserts 5 at 3, and
        // adding none inserts 0.
        notifyItemRangeInserted(size, size == 0 && songs.size() > 0 ? songs.size() + 1 : songs.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void sortBy(int sortMode) {
        // Sorts the shared list in place with the comparator for the given mode, then redraws
        // every row.
        Collections.sort(songs, new SongComparator(this, sortMode));
        notifyDataSetChanged();
    }
}
