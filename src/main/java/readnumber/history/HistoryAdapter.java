/*
 * Binds the history song list to a RecyclerView and adds one footer row with a progress bar after
 * the songs whenever the list is non-empty. The row type comes from position alone: the last row
 * is the footer and every other row is a song. Song rows show title, artist, duration and a
 * quality label coloured by tier, with a cover loaded by Glide over a rounded letter tile. The
 * songs list is the same object the fragment holds, so the remove, clear and append methods change
 * both and then notify the view.
 */
package readnumber.history;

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

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ItemClickCallback listener;
    /**
     * Shared with the fragment; item clicks index into the fragment's reference with the same
     * positions.
     */
    ArrayList<Sourse> songs;// list of song in history
    private boolean showLoadMore = false;

    private int imageSize;
    private int padding;
    private ColorGenerator colorGenerator;

    public HistoryAdapter(Context context, ArrayList<Sourse> list, ItemClickCallback listener) {
        super();
        this.songs = list;
        this.context = context;
        this.listener = listener;

        // The cover and the letter tile share this square size in pixels.
        imageSize = (int) context.getResources().getDimension(R.dimen.size_music_image_offline);

        // Corner radius for the letter tile: 2dp converted to pixels for the screen density, e.g.
        // 4px at density 2.0.
        padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());

        colorGenerator = ColorGenerator.MATERIAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        // Type 1 is a song row and type 2 the footer, matching getItemViewType.
        if (viewType == 1) {

            v = LayoutInflater.from(context).inflate(R.layout.item_music_offline, parent, false);
            viewHolder = new SongViewHolder(v, listener);

        } else if (viewType == 2) {

            v = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            viewHolder = new LoadingViewHolder(v);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SongViewHolder) {
            SongViewHolder songViewHolder = (SongViewHolder) holder;

            final Sourse song = songs.get(position);

            songViewHolder.tvName.setText(song.getTitle());

            // Without an artist, the artist line is hidden and the title may take two lines; both
            // branches reset visibility and line count because holders are recycled.
            if (StringUtils.isBlank(song.getArtist())) {

                songViewHolder.tvArtist.setVisibility(View.GONE);
                songViewHolder.tvName.setLines(2);

            } else {

                songViewHolder.tvArtist.setVisibility(View.VISIBLE);
                songViewHolder.tvName.setLines(1);
                songViewHolder.tvArtist.setText(song.getArtist());
            }

            songViewHolder.tvTime.setText(song.getDuration());
            songViewHolder.tvQuality.setText(song.getQuality());
            // Quality labels in two tiers get their own colours; any other label takes the title's
            // default colour, which also removes a tier colour left on a recycled holder.
            if(song.getQuality().equals("Lossless") || song.getQuality().equals("HD 1080p")
                    || song.getQuality().equals("FLAC")){
                songViewHolder.tvQuality.setTextColor(ContextCompat.getColor(context,R.color.losless_1));
            }
            else if(song.getQuality().equals("M4A") || song.getQuality().equals("HD 720p")
                    || song.getQuality().equals("500kbps")){
                songViewHolder.tvQuality.setTextColor(ContextCompat.getColor(context,R.color.losless_2));
            }else{
                songViewHolder.tvQuality.setTextColor(songViewHolder.tvName.getTextColors().getDefaultColor());
            }
            //get first character of song name
            String songName = song.getTitle();
            String firstChar = "";
            // A blank title leaves the letter empty, so the tile shows only colour; otherwise
            // "song" gives "S".
            if (!StringUtils.isBlank(songName))
                firstChar = songName.substring(0, 1);
            firstChar = firstChar.toUpperCase();

            if (colorGenerator == null)
                colorGenerator = ColorGenerator.MATERIAL;
            // The colour is derived from the title, so the same title always gets the same tile
            // colour.
            int color = colorGenerator.getColor(songName);

            TextDrawable textDrawable = TextDrawable.builder()
                    .beginConfig().width(imageSize).height(imageSize).endConfig()
                    .buildRoundRect(firstChar, color, padding);

            // The letter tile shows while the image loads and stays if loading fails.
            Glide.with(context)
                    .load(song.getImageUrl())
                    .error(textDrawable)
                    .placeholder(textDrawable)
                    .override(imageSize, imageSize)
                    .dontAnimate()
                    .into(songViewHolder.cover);
            // A new listener captures this bind's position, so the menu acts on the row index from
            // the last bind.
            songViewHolder.itemView.setOnLongClickListener(new SongLongClickListener(this,song,position,songViewHolder));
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
    public int getItemViewType(int position) {

        // With 3 songs the count is 4, so position 3 is the footer (type 2).
        if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer.
        if (songs.size() == 0)
            return 0;
        return songs.size() + 1;
    }
    //remove a item
    public void removeAt(int position) {
        songs.remove(position);
        // A full refresh rebinds every row, so positions captured by long-click listeners and the
        // footer stay current.
        notifyDataSetChanged();
    }
    //remove all item
    public void clear()
    {
        songs.clear();
        notifyDataSetChanged();
    }

    public void addSongs(ArrayList<Sourse> songs){
        int position = this.songs.size();
        this.songs.addAll(position,songs);
        // Inserts at the old song count. When the list was empty, the footer appears too and is
        // counted: adding 5 songs to none reports 6 rows from 0, while adding 2 to 3 songs reports
        // 2 rows from 3 and pushes the footer from 3 to 5.
        notifyItemRangeInserted(position, position == 0 && songs.size() > 0 ? songs.size() + 1 : songs.size());
    }

}
