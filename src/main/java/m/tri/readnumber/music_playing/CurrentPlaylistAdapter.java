/*
 * Shows the current play queue as a RecyclerView list of song rows followed by one footer row, and
 * lets the user reorder rows by dragging and remove them by swiping. The row whose play state is
 * -1 is drawn with an equalizer icon and teal text. After any move or removal the adapter scans
 * for that row again to set the playlist's current index. Changes are written back into the
 * attached Baihat, stored in MyApplication.tempPlaylist and announced to MusicService with UPDATE,
 * ADD or STOP intents, so setPlaylist must be called before edits reach the player.
 */
package m.tri.readnumber.music_playing;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.DialogUtils;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.itemtouch.DragStartListener;
import m.tri.readnumber.utils.itemtouch.ItemTouchAdapter;

public class CurrentPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    Context context;
    /**
     * Backing list, kept as the reference the caller passed in and changed in place by clear,
     * append, swap and remove.
     */
    ArrayList<Sourse> items;
    final DragStartListener dragCallback;
	/**
	 * Teal tint for the equalizer icon; being static, it holds the value set by the most recent
	 * constructor call across all instances.
	 */
	private static ColorStateList tintList;
    /**
     * When true the playing row shows an animated equalizer, otherwise a still one.
     */
    private boolean showEqualizer;
    /**
     * Null until setPlaylist is called; while it is null, moves only reorder the list and swipes
     * change nothing.
     */
    private Baihat currentPlaylist;
    /**
     * Controls whether the footer row shows its loading view when bound.
     */
    private boolean showLoadMore = false;
    private PlaylistItemListener itemCallback;

    public CurrentPlaylistAdapter(Context context, ArrayList<Sourse> items,
                                  boolean playing, PlaylistItemListener itemCallback, DragStartListener dragCallback) {
        this.items = items;
        this.context = context;
        this.itemCallback = itemCallback;
        this.dragCallback = dragCallback;
        this.showEqualizer = playing;

        tintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_deep_teal_300));
    }

    /**
     * Rebinds only the first row marked as playing, so the icon switches between animated and
     * still without redrawing the whole list.
     */
    public void setPlaying(boolean playing) {
        this.showEqualizer = playing;
        // a play state of -1 marks the song that is playing
        for (int i=0; i < items.size(); i++) {
            if (items.get(i).getPlayState() == -1) {
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Attaches the playlist that later moves and removals write back to; no rows are rebound here.
     */
    public void setPlaylist(Baihat baihat) {
        this.currentPlaylist = baihat;

    }

    /**
     * Type 1 inflates a song row wired to the item callback and a menu listener, type 2 inflates
     * the footer; getItemViewType returns only these two values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater;

        if (viewType == 1) {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_current_playlist, viewGroup, false);
            holder = new PlaylistItemHolder(view, itemCallback, new MenuClickListener(this));
        }
        else if (viewType == 2) {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.load_more, viewGroup, false);
            holder = new LoadMoreHolder(view);
        }

        return holder;
    }

    /**
     * Fills a song row or the footer. Every visibility, line count and color is set on both
     * branches because recycled holders keep whatever the previous row left in them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PlaylistItemHolder) {
            PlaylistItemHolder holder = (PlaylistItemHolder) viewHolder;

            Sourse sourse = items.get(position);

            holder.titleText.setText(sourse.getTitle());

            // A blank artist hides the artist line and lets the title use two lines instead of
            // one.
            if (StringUtils.isBlank(sourse.getArtist())) {
                holder.artistText.setVisibility(View.GONE);
                holder.titleText.setLines(2);
            }
            else {
                holder.artistText.setVisibility(View.VISIBLE);
                holder.titleText.setLines(1);
                holder.artistText.setText(sourse.getArtist());
            }

            if (StringUtils.isBlank(sourse.getDuration())) {
                holder.descriptionText.setVisibility(View.GONE);
            }
            else {
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.descriptionText.setText(sourse.getDuration());
            }

            if (StringUtils.isBlank(sourse.getLyric())) {
                holder.lyricText.setVisibility(View.GONE);
            }
            else {
                holder.lyricText.setVisibility(View.VISIBLE);
                holder.lyricText.setText(sourse.getLyric());
            }

            // The drag listener is attached to every row, including the playing row whose handle
            // image is replaced by the equalizer.
            holder.handleImage.setOnTouchListener(new DragHandleTouchListener(this, viewHolder));
            if (items.get(position).getPlayState() != -1) {
                holder.handleImage.setImageResource(R.drawable.ic_drag_vertical_white_24dp);
                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.artistText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.descriptionText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.lyricText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            else {
                // An AnimationDrawable shows only its first frame until start() is called after it
                // is set.
                if (showEqualizer) {
                    AnimationDrawable equalizerAnimation = (AnimationDrawable)ContextCompat.getDrawable(context, R.drawable.ic_equalizer_animation_white_24dp);
                    DrawableCompat.setTintList(equalizerAnimation, tintList);
                    holder.handleImage.setImageDrawable(equalizerAnimation);
                    equalizerAnimation.start();
                }
                else {
                    Drawable equalizer = ContextCompat.getDrawable(context, R.drawable.ic_equalizer1_white_24dp);
                    DrawableCompat.setTintList(equalizer, tintList);
                    holder.handleImage.setImageDrawable(equalizer);
                }

                holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
                holder.artistText.setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
                holder.descriptionText.setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
                holder.lyricText.setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
            }

            // The menu dots take the title's current color, white or teal as chosen above;
            // mutate() keeps the color filter from spreading to other rows that load the same
            // drawable resource.
            Drawable doteImage = holder.menuImage.getDrawable();
            if (doteImage != null) {
                doteImage.mutate();
                doteImage.setColorFilter(holder.titleText.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
            }

        }
        else if (viewHolder instanceof LoadMoreHolder) {
            LoadMoreHolder holder = (LoadMoreHolder) viewHolder;
            if (showLoadMore) {
                holder.loadingView.setVisibility(View.VISIBLE);
            }
            else {
                holder.loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            return 0;
        }

        return items.size() + 1;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * New songs go after the existing songs and before the footer. When the list was empty the
     * footer appears too, so one extra insertion is reported: appending 5 songs to an empty list
     * takes getItemCount from 0 to 6 and notifies 6 insertions at position 0, while appending 5 to
     * 3 songs notifies 5 at position 3.
     */
    public void appendItems(ArrayList<Sourse> items) {
        int startPosition = this.items.size();
        this.items.addAll(startPosition, items);

        notifyItemRangeInserted(startPosition, startPosition == 0 && items.size() > 0 ? items.size() + 1 : items.size());
    }

    /**
     * The position doubles as the id, so after a move an id belongs to a slot, not to a song.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the two songs rather than shifting the range between them, and returns true only when
     * the positions differ.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            Collections.swap(items, fromPosition, toPosition);
            // With a playlist attached, the new order is written back and the playing song's new
            // index is found by scanning for play state -1; if no song is marked, the stored index
            // is kept. Dragging the playing song from 2 to 1 gives current index 1.
            if (currentPlaylist != null) {
                currentPlaylist.setSources(items);

                int curruntIndex = currentPlaylist.getCurrentIndex();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getPlayState() == -1) {
                        curruntIndex = i;
                        break;
                    }
                }

                currentPlaylist.setCurrentIndex(curruntIndex);
                // The playlist is stored in MyApplication.tempPlaylist before the UPDATE intent is
                // sent to MusicService.
                MyApplication.tempPlaylist = currentPlaylist;

                Intent intent = new Intent("csn.readnumber.musicplayer.action.UPDATE", null, context, MusicService.class);
                context.startService(intent);
            }

            notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        return false;
    }

    /**
     * Removes a swiped song; nothing happens when no playlist is attached.
     */
    @Override
    public void onItemDismiss(int position) {
        if (currentPlaylist != null) {
            // Read before the removal, since the row is gone afterwards.
            boolean playingItem = (items.get(position).getPlayState() == -1);
            items.remove(position);
            currentPlaylist.setSources(items);
            if (items.size() > 0) {
                // Removing another song keeps the same song playing; only its index is recomputed,
                // the same way as in onItemMove.
                if (!playingItem) {
                    int curruntIndex = currentPlaylist.getCurrentIndex();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getPlayState() == -1) {
                            curruntIndex = i;
                            break;
                        }
                    }

                    currentPlaylist.setCurrentIndex(curruntIndex);
                    MyApplication.tempPlaylist = currentPlaylist;

                    Intent intent = new Intent("csn.readnumber.musicplayer.action.UPDATE", null, context, MusicService.class);
                    context.startService(intent);
                }
                else {
                    // Removing the playing song hands playback to the song that slid into its
                    // index, or to the new last song when it was last: with 3 songs and index 2
                    // playing, removal leaves 2 songs and the index is clamped to 1. That song is
                    // marked -1 and its url and quality become single-entry lists before the ADD
                    // intent.
                    int curruntIndex = currentPlaylist.getCurrentIndex();
                    if (curruntIndex >= items.size()) {
                        curruntIndex = items.size() - 1;
                    }
                    currentPlaylist.setCurrentIndex(curruntIndex);
                    items.get(curruntIndex).setPlayState(-1);

                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(items.get(curruntIndex).getUrl());
                    ArrayList<String> qualities = new ArrayList<>();
                    qualities.add(items.get(curruntIndex).getQuality());

                    currentPlaylist.setUrls(urls);
                    currentPlaylist.setQualities(qualities);
                    MyApplication.tempPlaylist = currentPlaylist;

                    Intent intent = new Intent("csn.readnumber.musicplayer.action.ADD", null, context, MusicService.class);
                    context.startService(intent);
                }

                notifyItemRemoved(position);
                // Rebinds the rows from the removal point onward so they pick up their new
                // positions.
                notifyItemRangeChanged(position, items.size());
            }
            else {
                // Removing the only song sends STOP; the count then becomes 0, so the footer
                // disappears as well.
                Intent intent = new Intent("csn.readnumber.musicplayer.action.STOP", null, context, MusicService.class);
                context.startService(intent);
                notifyDataSetChanged();
            }
        }
    }

	/**
	 * Opens the bottom menu for one song. A url starting with http: or https: selects the online
	 * string array with three icons, anything else the offline array with two; icons pair with
	 * strings entry by entry, and the listener gets the position and the online flag.
	 */
	void showItemMenu(View view, final int position) {
		boolean isOnline;
		int menuResource;
		int[] iconRes;
		String[] menuItem;
		Sourse sourse = items.get(position);
		isOnline = sourse.getUrl().startsWith("http:") || sourse.getUrl().startsWith("https:");

		if (isOnline) {
			menuResource = R.array.menu_settings_current_playlist_onl;
			iconRes = new int[] { R.drawable.ic_playlist_add_white_24dp, R.drawable.ic_file_download_white_24dp,
                    R.drawable.ic_remove_white_24dp };
		}
		else {
			menuResource = R.array.menu_settings_current_playlist_off;
			iconRes = new int[] { R.drawable.ic_playlist_add_white_24dp, R.drawable.ic_remove_white_24dp };
		}

		menuItem = context.getResources().getStringArray(menuResource);
		MenuAdapter itemsAdapter = new MenuAdapter(context, menuItem, iconRes);
        DialogUtils.showMenuDialog(context, items.get(position).getTitle(), items.get(position).getArtist(),
                Gravity.BOTTOM, itemsAdapter, new MenuItemSelectListener(this, position, isOnline));

        Log.d("click", "menu");
	}
	
}
