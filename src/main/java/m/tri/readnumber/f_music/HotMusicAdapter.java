/*
 * Binds a song list into a RecyclerView and adds one load-more footer row after it. Song rows use
 * view type 1 and show title, artist, quality, download count, a one-based rank and a cover that
 * Glide loads over a letter placeholder. The extra last row uses type 2, and its progress bar
 * follows the loading flag at bind time. Each bind creates new row listeners that capture the
 * bound position and read or change the shared songs list. addSongs appends to that list and
 * reports the inserted range, counting the footer when the list was empty.
 */
package m.tri.readnumber.f_music;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;

public class HotMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Corner radius in pixels, converted from 2dp in the constructor; the placeholder tile and
     * RoundedImageTarget both use it so the two images match.
     */
    int cornerRadius;
    /**
     * Backing list shared with the package's listener classes, which read and change items by
     * index; in this class only addSongs appends to it.
     */
    ArrayList<Sourse> songs;
    Context context;
    OnItemClickListener2 listener;
    private boolean loading = false;
    private ColorGenerator colorGenerator;

    private int imageSize;

    public HotMusicAdapter(Context _context, ArrayList<Sourse> _songs, OnItemClickListener2 _listener) {
        this.songs = _songs;
        this.context = _context;
        this.listener = _listener;
        // One pixel size for both the placeholder tile and the Glide override, so the letter tile
        // and the loaded cover have the same dimensions.
        this.imageSize = (int) context.getResources()
                .getDimension(R.dimen.size_music_image);
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        colorGenerator = ColorGenerator.MATERIAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType: 1 is a song row and 2 is the footer; any other type
        // returns null.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_hot_music_vnus, parent, false);
            return new SongViewHolder(view, listener);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            return new LoadingViewHolder2(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SongViewHolder) {
            final SongViewHolder songHolder = (SongViewHolder) holder;
            final Sourse song = songs.get(position);

            songHolder.name.setText(song.getTitle());
            songHolder.artist.setText(song.getArtist());


            songHolder.quality.setText(song.getQuality());
            // Only these two quality labels get the accent colour; the else branch resets to the
            // title's default colour, otherwise a recycled holder would keep an earlier row's
            // accent.
            if (song.getQuality().equals("Lossless") || song.getQuality().equals("HD 1080p")) {

                songHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.losless_1));
            } else songHolder.quality.setTextColor(songHolder.name.getTextColors().getDefaultColor());

            songHolder.download.setText(song.getDownloadCount());

            // Placeholder letter is the artist's first character in upper case, or C when
            // StringUtils.isBlank reports the artist blank; for example, an artist starting with
            // "a" gives "A".
            String name = song.getArtist();
            String letter = "C";

            if (!StringUtils.isBlank(name)) {
                letter = name.substring(0, 1);
            }

            letter = letter.toUpperCase();

            // The colour is keyed on the artist name, so rows by one artist get the same tile
            // colour; a null artist falls back to keying on the letter.
            int color = colorGenerator.getColor(name == null ? letter : name);

            TextDrawable drawable = TextDrawable.builder().beginConfig().width(imageSize).height(imageSize).endConfig()
                    .buildRoundRect(letter, color, cornerRadius);


            // The same tile is both placeholder and error image, so a missing or failing cover URL
            // leaves the letter tile; loaded bitmaps go to RoundedImageTarget, which rounds them
            // before display.
            Glide.with(context)
                    .load(song.getImageUrl())
                    .asBitmap()
                    .placeholder(drawable)
                    .error(drawable)
                    .override(imageSize, imageSize)
                    .centerCrop()
                    .into(new RoundedImageTarget(this, songHolder.cover, songHolder)

                    );


            // Only View.VISIBLE expands the detail layout; every other stored state collapses it.
            if (song.getDisplayState() == View.VISIBLE) {
                songHolder.layout.setVisibility(View.VISIBLE);
            } else {
                songHolder.layout.setVisibility(View.GONE);
            }

            songHolder.intro.setText(song.getLyric());
            songHolder.sttText.setText("" + (position + 1));

            // The first three ranks get distinct colours; default restores the title colour
            // because recycled holders may still carry a top-three colour.
            switch (position) {
                case 0:
                    songHolder.sttText.setTextColor(ContextCompat.getColor(context, R.color.STT1));
                    break;
                case 1:
                    songHolder.sttText.setTextColor(ContextCompat.getColor(context, R.color.STT2));
                    break;
                case 2:
                    songHolder.sttText.setTextColor(ContextCompat.getColor(context, R.color.STT3));
                    break;
                default:
                    songHolder.sttText.setTextColor(songHolder.name.getTextColors().getDefaultColor());

            }

            // The hide button and the expanded layout both collapse this row, using listeners that
            // hold the position from this bind.
            songHolder.hideButton.setOnClickListener(new HotMusicHideClickListener(this, position));

            songHolder.layout.setOnClickListener(new HotMusicStatusClickListener(this, position));

            //Button for each item
            Drawable menuIcon = songHolder.menuButton.getDrawable();
            if (menuIcon != null) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views that share the same resource drawable.
                menuIcon.mutate();
                menuIcon.setColorFilter(songHolder.name.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
            }

            songHolder.menuButton.setOnClickListener(new HotMusicMenuClickListener(this, position, songHolder));
            songHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, songHolder));
        } else if (holder instanceof LoadingViewHolder2) {
            LoadingViewHolder2 loadingHolder = (LoadingViewHolder2) holder;
            // The footer's progress bar shows only while loading is true at bind time.
            if (loading) {
                loadingHolder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingHolder.loadingBar.setVisibility(View.GONE);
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
        // 10 new, 10 items are inserted at 20, ahead of the footer that already exists.
        notifyItemRangeInserted(currentSize, currentSize == 0 && addSongs.size() > 0 ? addSongs.size() + 1 : addSongs.size());
    }
}
