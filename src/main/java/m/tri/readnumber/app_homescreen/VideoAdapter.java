/*
 * Binds a ranked list of video entries into home-screen rows for a RecyclerView.
 * onCreateViewHolder inflates each row and hands it the click listener, and onBindViewHolder fills
 * in text, a Glide-loaded thumbnail, a rank badge and a long-press menu listener. The list is
 * shared: listeners in this package read songs and context directly, and clear and addSongs change
 * it and notify the RecyclerView.
 */
package m.tri.readnumber.app_homescreen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Sourse> songs;
    Context context;
    private OnVideoClickListener listener;


    /**
     * The list reference is stored, not copied, so clear() also empties the caller's list.
     */
    public VideoAdapter(Context context, ArrayList<Sourse> songs, OnVideoClickListener listener) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.item_home_video, parent, false);
        return new VideoViewHolder(view, listener);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder mHolder = (VideoViewHolder) holder;
        Sourse  song = songs.get(position);
        mHolder.titleView.setText(song.getTitle());
        mHolder.artistView.setText(song.getArtist());
        mHolder.timeView.setText(song.getDuration());
        int h = (int) context.getResources().getDimension(R.dimen.home_video_thumb_height);
        int w = (int) context.getResources().getDimension(R.dimen.home_video_thumb_width);
        // A URL such as "a/b.jpg" becomes "a/b_prv.jpg"; replace changes every ".jpg" occurrence,
        // not just the last.
        String url = song.getImageUrl();
        // Use the preview thumbnail variant of the image
        if (url.contains(".jpg")) {
            url = url.replace(".jpg", "_prv.jpg");
        }

        // The thumbnail is resized to the dimension resources and center-cropped, and the
        // placeholder image is also used when loading fails.
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.chiasenhac128x72)
            .error(R.drawable.chiasenhac128x72)
            .override(w,h)
            .centerCrop()
            .into(mHolder.coverView);
        // The badge shows a 1-based rank, so position 0 displays "1".
        mHolder.rateButton.setText( position+1+"");
        // The first three ranks get their own backgrounds; every later row shares the default one.
        switch (position){
            case 0:
                mHolder.rateButton.setBackgroundResource(R.drawable.rate1);
                break;
            case 1:
                mHolder.rateButton.setBackgroundResource(R.drawable.rate2);
                break;
            case 2:
                mHolder.rateButton.setBackgroundResource(R.drawable.rate3);
                break;
            default:
                mHolder.rateButton.setBackgroundResource(R.drawable.rate);
                break;

        }

        // The listener captures the position at bind time; VideoMenuItemClickListener rechecks it
        // against the list size before use.
        mHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this,position));

    }



    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void clear() {
        songs.clear();
        notifyDataSetChanged();
    }
    /**
     * Appends at the end and notifies only the inserted range, so existing rows keep their
     * positions and are not rebound; e.g. 20 rows plus 10 notifies positions 20–29.
     */
    public void addSongs(ArrayList<Sourse> list) {
        int index = songs.size();
        songs.addAll(index, list);
        notifyItemRangeInserted(index, list.size());
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the slot rather than the song.
        return position;
    }
}
