/*
 * RecyclerView adapter for the songs of one playlist, with a footer row holding a progress bar
 * after the last song. Song rows show title, artist, duration and quality, load their cover
 * through CoverImageTarget, and open a long-press menu via SongLongClickListener. Those helper
 * classes read and change the adapter's songs list, context, database, playlist id and sizing
 * fields. SongLoadTask fills the adapter with clearSongs, then addSongs.
 */
package m.tri.readnumber.playlist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    PlaylistDatabase database;
    Context context;
    ArrayList<Sourse> songs;
    private boolean loading = false;
    OnSongClickListener listener;
    /**
     * Cover edge length in pixels, taken from R.dimen.size_music_image_offline; it serves as
     * Glide's override size and the letter tile's size.
     */
    int imageSize;
    /**
     * Corner radius in pixels for rounded covers, converted from 2dp at construction.
     */
    int cornerRadius;
    ColorGenerator colorGenerator;
    /**
     * Id of the playlist being shown; SongMenuClickListener passes it to removeSong.
     */
    long playlistId;

    public PlaylistAdapter(Context context, ArrayList<Sourse> songs, long playlistId, OnSongClickListener listener) {
        this.songs = songs;
        this.context = context;
        this.playlistId = playlistId;
        this.listener = listener;

        imageSize = (int) context.getResources().getDimension(R.dimen.size_music_image_offline);
        // applyDimension scales 2dp by the screen density, giving for example 6px on a density-3.0
        // screen.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources()
                .getDisplayMetrics());
        colorGenerator = ColorGenerator.MATERIAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Type 1 is a song row and type 2 is the footer, matching the only two values
        // getItemViewType returns.
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_music_offline, parent, false);
            return new SongViewHolder(v, listener);
        } else if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            return new LoadingViewHolder2(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SongViewHolder) {
            final SongViewHolder songHolder = (SongViewHolder) holder;
            Sourse song = songs.get(position);

            songHolder.title.setText(song.getTitle());
            songHolder.artist.setText(song.getArtist());
            songHolder.duration.setText(song.getDuration());
            songHolder.quality.setText(song.getQuality());

            // Lossless and HD 1080p qualities are coloured red and every other quality mau1. The
            // else branch is needed because a recycled row keeps its previous colour.
            if (song.getQuality().equals("Lossless") || song.getQuality().equals(("HD 1080p"))) {
                songHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                songHolder.quality.setTextColor(ContextCompat.getColor(context, R.color.mau1));
            }

            // An empty byte array is loaded so the real work happens in CoverImageTarget. A
            // decoded bitmap goes to onResourceReady, and a failure goes to onLoadFailed, which
            // looks for embedded art or draws a letter tile.
            Glide.with(context).load(new byte[0]).asBitmap().signature(new StringSignature(song.getUrl())).override(imageSize, imageSize)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().centerCrop().into(new CoverImageTarget(this, songHolder.cover, songHolder, song));

            // The listener captures the position at bind time, which is why SongMenuClickListener
            // checks it against the current list size.
            songHolder.itemView.setOnLongClickListener(new
                                                               SongLongClickListener(this,position,songHolder));

        } else if (holder instanceof LoadingViewHolder2) {
            LoadingViewHolder2 loadingHolder = (LoadingViewHolder2) holder;
            if (loading) {
                loadingHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                loadingHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. For example, with 3 songs getItemCount is 4:
        // positions 0 to 2 are songs and position 3 is type 2.
        return (position == getItemCount() - 1) ? 2 : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one extra slot holds the
        // footer.
        return songs.size() == 0 ? 0 : songs.size() + 1;
    }


    public void clearSongs() {
        songs.clear();
        notifyDataSetChanged();
    }

    public void addSongs(ArrayList<Sourse> newSongs) {
        int last = songs.size();
        songs.addAll(last, newSongs);
        // When the list was empty and gains songs, the footer appears too, so one more item is
        // reported. Adding 5 songs to an empty list inserts 6 items at 0, while adding 3 after 10
        // songs inserts 3 at 10.
        notifyItemRangeInserted(last, last == 0 && newSongs.size() > 0 ? newSongs.size() + 1 : newSongs.size());
    }


}
