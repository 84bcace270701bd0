/*
 * Binds a list of Sourse entries to a RecyclerView playlist, followed by one extra footer row.
 * Data rows use view type 1 and show title, artist, duration and a cover, with the row at
 * selectedIndex tinted teal. The footer uses view type 2 and shows a progress bar while
 * loadingMore is set. Row taps travel from PlaylistItemViewHolder to the supplied listener. The
 * sources list is kept by reference, so its owner's changes appear on the next count or bind.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<Sourse> sources;
    private Context context;
    private PlaylistItemClickListener clickListener;
    /**
     * Position of the highlighted row; it is set only in the constructor.
     */
    private int selectedIndex;

    public PlaylistAdapter(Context context,
                           ArrayList<Sourse> sources,
                           int selectedIndex,
                           PlaylistItemClickListener clickListener) {
        this.sources = sources;
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.clickListener = clickListener;
    }

    private boolean loadingMore = false;

    /**
     * Only the last position is rebound, because only the footer reads this flag. An empty list
     * has no footer, so nothing is notified.
     */
    public void setLoadingMore(boolean loadingMore){
        this.loadingMore = loadingMore;
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount()-1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a data row and type 2 the footer; any other type returns null.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_playlist, parent, false);
            return new PlaylistItemViewHolder(view, clickListener);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  PlaylistItemViewHolder) {
            PlaylistItemViewHolder playlistItemViewHolder = (PlaylistItemViewHolder) holder;
            // Data rows come first, so the position indexes sources directly; the footer is never
            // a PlaylistItemViewHolder.
            Sourse source = sources.get(position);
            // Both branches set every color because a recycled holder keeps the color of the row
            // it showed before.
            if (selectedIndex == position){
                playlistItemViewHolder.title.
                        setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
                playlistItemViewHolder.artist.
                        setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
                playlistItemViewHolder.time.
                        setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
            } else {
                playlistItemViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
                playlistItemViewHolder.artist.setTextColor(ContextCompat.getColor(context, R.color.white));
                playlistItemViewHolder.time.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            playlistItemViewHolder.title.setText(source.getTitle());
            playlistItemViewHolder.artist.setText(source.getArtist());
            playlistItemViewHolder.time.setText(source.getDuration());
            // getDimension gives pixels as a float, and the cast truncates it. Both the
            // placeholder and the error image use the bundled drawable.
            int size_h = (int) context.getResources()
                    .getDimension(R.dimen.size_video_image_height1);
            int size_w = (int) context.getResources()
                    .getDimension(R.dimen.size_video_image_width1);

            Glide.with(context)
                    .load(source.getImageUrl())
                    .placeholder(R.drawable.chiasenhac128x72)
                    .error(R.drawable.chiasenhac128x72).override(size_w, size_h)
            .centerCrop().into(playlistItemViewHolder.cover);
        } else if (holder instanceof LoadMoreViewHolder){
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;

            if (loadingMore) {
                loadMoreViewHolder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadMoreViewHolder.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 5 sources the count is 6, so position 5 is type 2
        // and positions 0 to 4 are type 1.
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, not even the footer; otherwise the footer adds one row.
        if (sources.size()==0){
            return 0;
        } else {
            return sources.size() + 1;
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so a row's id changes when it moves.
        return i;
    }
}
