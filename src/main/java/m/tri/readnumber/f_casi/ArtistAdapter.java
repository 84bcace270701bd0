/*
 * Binds a list of Artist objects into ranked rows with a letter avatar, followed by a single
 * load-more footer row. getItemCount adds the footer only when artists exist, getItemViewType
 * marks the last position as the footer, and onCreateViewHolder and onBindViewHolder branch on
 * that type. The artist list is the caller's own ArrayList, which addArtists appends to.
 */
package m.tri.readnumber.f_casi;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Artist;
import m.tri.readnumber.utils.StringUtils;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Artist> artists;
    private ItemClickListener clickListener;
    private boolean showLoading = false;
    /**
     * Pixel sizes and the avatar color are resolved once in the constructor and reused for every
     * bound row.
     */
    private int strokeWidth, backgroundColor, imageSize;

    public ArtistAdapter(Context context, ArrayList<Artist> artists, ItemClickListener itemClickListener) {
        this.artists = artists;
        this.context = context;
        clickListener = itemClickListener;
        imageSize = (int) context.getResources().getDimension(R.dimen.size_music_image);

        // Converts 2dp into pixels for the avatar stroke, e.g. 6px at a display density of 3.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, context.getResources().getDisplayMetrics());
        backgroundColor = ContextCompat.getColor(context, R.color.gray_xlight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is an artist row and type 2 the footer, matching getItemViewType.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_casi, parent, false);
            return new ArtistViewHolder(v, clickListener);
        } else if (viewType == 2) {
            View vLoading = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            return new LoadMoreViewHolder(vLoading);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {

        if (vHolder instanceof ArtistViewHolder) {
            ArtistViewHolder holder = (ArtistViewHolder) vHolder;
            Artist artist = artists.get(position);
            holder.nameText.setText(artist.getName());

            // Rank is the position plus one, padded to two digits: position 4 shows "05", position
            // 11 shows "12".
            String number = position+1+"";
            if (number.length() == 1) {
                number = "0" + number;
            }
            holder.indexText.setText(number);
            switch (position) {
                case 0:
                    holder.indexText.setTextColor(ContextCompat.getColor(context,R.color.STT1));
                    break;
                case 1:
                    holder.indexText.setTextColor(ContextCompat.getColor(context, R.color.STT2));
                    break;
                case 2:
                    holder.indexText.setTextColor(ContextCompat.getColor(context, R.color.STT3));
                    break;
                default:
                    // Rows are recycled, so ranks past the top three must reset to the name's
                    // default color or they would keep a top-three color from an earlier binding.
                    holder.indexText.setTextColor(holder.nameText.getTextColors().getDefaultColor());
                    break;
            }
            String letter = artist.getName();
            // Blank names give an empty avatar letter; otherwise the first character is used,
            // uppercased below.
            if (!StringUtils.isBlank(letter)) {
                letter = letter.substring(0, 1);
            } else {
                letter = "";
            }
            letter = letter.toUpperCase();
            TextDrawable d = TextDrawable.builder()
                    .beginConfig()
                    .width(imageSize)
                    .height(imageSize)
                    .endConfig()
                    .buildRoundRect(letter, backgroundColor, strokeWidth);

            holder.coverImage.setImageDrawable(d);

        } else if (vHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder holder = (LoadMoreViewHolder) vHolder;
            if (showLoading) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 artists the count is 11, so position 10 is the footer and 0 to 9 are artists.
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
        // An empty list shows no rows, not even the footer.
        if (artists.size() == 0) {
            return 0;
        }
        return artists.size() + 1;
    }

    public void addArtists(ArrayList<Artist> newartists) {
        int position = artists.size();

        artists.addAll(position, newartists);
        // When the list was empty the footer appears too, so it is counted: adding 10 artists to
        // none notifies 11 inserted items.
        notifyItemRangeInserted(position, position == 0 && newartists.size() > 0 ? newartists.size() + 1 : newartists.size());
    }
}
