/*
 * Binds a list of song records to RecyclerView rows, filling title, artist, quality, download
 * count and a rank number. Each cover is loaded by Glide over a rounded initial-letter
 * placeholder. Rows are built as SongViewHolder, which forwards taps to the supplied
 * ItemClickCallback, while long presses open a menu through a SongLongClickListener created at
 * bind time. The song list is shared by reference with the caller and with the menu listeners,
 * which look up songs by position.
 */
package m.tri.readnumber.app_homescreen;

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

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned directly from the constructor argument, so clearSongs and addSongs also change the
     * caller's list.
     */
    ArrayList<Sourse> songs;
    Context context;
    int cornerRadius;
    ItemClickCallback listener;

    private int coverSize;
    private ColorGenerator colorGenerator;
    public HomeAdapter(Context context, ArrayList<Sourse> arrayMusic, ItemClickCallback listener_home) {
        this.songs = arrayMusic;
        this.context = context;
        this.listener = listener_home;
        // The same pixel size is used for the placeholder drawable and for Glide's override, so
        // the placeholder and the loaded image match.
        coverSize = (int) context.getResources().getDimension(R.dimen.size_music_image);
        final float cornerRadiusDp = 2;
        // Converts 2 dp to pixels for this screen, e.g. 6 px at a density of 3; RoundedCoverTarget
        // reuses this value.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                cornerRadiusDp, context.getResources().getDisplayMetrics());
        colorGenerator = ColorGenerator.MATERIAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_music, viewGroup, false);
        return new SongViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        Sourse currentSong = songs.get(i);
        holder.titleView.setText(currentSong.getTitle());
        holder.artistView.setText(currentSong.getArtist());
        holder.qualityView.setText(currentSong.getQuality());
        // Only these two exact strings get the highlight colour. The else branch restores the
        // default because a recycled holder would otherwise keep the previous row's colour.
        if(currentSong.getQuality().equals("Lossless") || currentSong.getQuality().equals("HD 1080p")){
            holder.qualityView.setTextColor(ContextCompat.getColor(context,R.color.losless_1));
        }
        else{
            holder.qualityView.setTextColor(holder.titleView.getTextColors().getDefaultColor());
        }
        holder.downloadView.setText(currentSong.getDownloadCount());
        String artistName = currentSong.getArtist();
        String artistInitial;
        // A blank or null artist falls back to the letter C; otherwise the first character is used
        // and upper-cased, e.g. "sơn" gives "S".
        if(!StringUtils.isBlank(artistName)) {
             artistInitial = artistName.substring(0, 1);
        }
        else{
            artistInitial = "C";
        }
        artistInitial = artistInitial.toUpperCase();
        // The colour comes from the full artist name, so every song by one artist gets the same
        // tint; only a null name falls back to the initial.
        int color = colorGenerator.getColor(artistName == null ? artistInitial : artistName);
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .width(coverSize)
                .height(coverSize)
                .endConfig()
                .buildRoundRect(artistInitial, color, cornerRadius);
        // The initial drawable shows while loading and stays if the load fails. The loaded bitmap
        // goes to RoundedCoverTarget so it gets the same corner radius as the placeholder.
        Glide.with(context)
                .load(currentSong.getImageUrl())
                .asBitmap()
                .placeholder(drawable)
                .error(drawable)
                .override(coverSize, coverSize)
                .centerCrop()
                .into(new RoundedCoverTarget(this, holder.coverView, holder));
        holder.sttView.setText((i + 1) + "");

        // Rows 0 to 2 get their own rank colours, and every other row resets to the title colour
        // because holders are recycled.
        switch (i){
            case 0:
                holder.sttView.setTextColor(ContextCompat.getColor(context,R.color.STT1));
                break;
            case 1:
                holder.sttView.setTextColor(ContextCompat.getColor(context,R.color.STT2));
                break;
            case 2:
                holder.sttView.setTextColor(ContextCompat.getColor(context,R.color.STT3));
                break;
            default:
                holder.sttView.setTextColor(holder.titleView.getTextColors().getDefaultColor());


        }

        // The listener captures the position at bind time, and the menu later uses it to index the
        // songs list.
        holder.itemView.setOnLongClickListener(new SongLongClickListener(this ,i, holder));

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void clearSongs() {
        songs.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and notifies only the inserted range, e.g. 20 existing songs plus 10 new
     * ones notifies positions 20 to 29.
     */
    public void addSongs(ArrayList<Sourse> arrayMusic) {
        int startPos = songs.size();
        songs.addAll(startPos, arrayMusic);
        notifyItemRangeInserted(startPos, arrayMusic.size());
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

}
