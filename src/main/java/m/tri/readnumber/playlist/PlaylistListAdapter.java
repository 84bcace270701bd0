/*
 * Feeds a RecyclerView with playlists followed by one footer row whose progress bar follows
 * hasMore. Each playlist row shows the name, the song count and a rounded square cover holding the
 * name's first letter. A long press opens a menu through PlaylistLongClickListener, and its rename
 * choice comes back to showRenameDialog. The list is shared by reference: addPlaylists and
 * clearPlaylists change it and notify the view, while the delete and rename listeners edit or
 * replace it directly.
 */
package m.tri.readnumber.playlist;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Playlist;
import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.utils.StringUtils;

public class PlaylistListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Playlist> playlists;
    PlaylistDatabase database;

    private OnPlaylistClickListener listener;
    private boolean hasMore = false;
    private int imageSize;
    private int cornerRadius;
    private int textColor;

    public PlaylistListAdapter(Context context, ArrayList<Playlist> playlists, OnPlaylistClickListener listener) {
        this.playlists = playlists;
        this.context = context;
        this.listener = listener;

        imageSize = (int) context.getResources().getDimension(R.dimen.size_music_image);
        // Converts 2 dp to pixels for the screen density and truncates to int; at density 2.0 this
        // gives 4 pixels.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        textColor = ContextCompat.getColor(context, R.color.gray_xlight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_playlist_list, parent, false);
            return new PlaylistViewHolder(itemView, listener);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            return new LoadingViewHolder(v);
        }
        return null;
    }

    // the last position is the load-more footer
    @Override
    public int getItemViewType(int position) {
        // With three playlists getItemCount is 4, so position 3 is type 2 (footer) and positions 0
        // to 2 are type 1.
        if (position == getItemCount() - 1)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistViewHolder) {

            PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
            final Playlist playlist = playlists.get(position);

            playlistViewHolder.title.setText(playlist.getName());
            playlistViewHolder.counter.setText(playlist.getSongCount()+"");

            String name = playlist.getName();
            String shortName = "";
            // A blank name leaves the cover letter empty. Otherwise only the first character is
            // used, so "rock" gives "R" after upper-casing.
            if (!StringUtils.isBlank(name))
                shortName = name.substring(0, 1);

            shortName = shortName.toUpperCase();

            TextDrawable coverArt = TextDrawable.builder().beginConfig()
                    .width(imageSize)
                    .height(imageSize)
                    .endConfig()
                    .buildRoundRect(shortName, textColor, cornerRadius);
            playlistViewHolder.cover.setImageDrawable(coverArt);

            // The position is captured at bind time; PlaylistMenuClickListener checks it against
            // the current list size before using it.
            playlistViewHolder.itemView.setOnLongClickListener(new PlaylistLongClickListener(this, playlist, position));

        }
        else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // When hasMore is false the footer row is still counted, but its progress bar is
            // hidden.
            if (hasMore)
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            else
                loadingViewHolder.progressBar.setVisibility(View.GONE);
        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer. Otherwise one extra row is
        // counted for the footer.
        if (playlists.size() == 0)
            return 0;
        return playlists.size() + 1;
    }

    public void clearPlaylists() {
        playlists.clear();
        notifyDataSetChanged();
    }

    public void addPlaylists(ArrayList<Playlist> list) {

        int start = playlists.size();
        playlists.addAll(start, list);

        // If the list was empty, the footer appears along with the new rows, so one more row is
        // reported. Adding 5 to an empty list reports 6 rows inserted at 0; adding 5 to a list of
        // 3 reports 5 rows at position 3, which pushes the footer to 8.
        notifyItemRangeInserted(start, start == 0 && list.size() > 0 ? list.size() + 1 : list.size());
    }

    public void showRenameDialog(long id, String oldName) {

        // Only an Activity context that is not finishing can host the dialog; any other context
        // returns without showing anything.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        } else {
            return;
        }

        // Stored on the adapter because RenameConfirmListener reads adapter.database when its
        // button is pressed.
        database = new PlaylistDatabase(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final EditText input = new EditText(context);
        builder.setView(input);

        builder.setPositiveButton(context.getString(R.string.pl_rename), new RenameConfirmListener(this, input, id));

        builder.setNegativeButton(context.getString(R.string.d_btncancel), new RenameCancelListener(this, input));


        builder.setTitle(context.getString(R.string.pl_title_rename));

        builder.show();

        input.setText(oldName);
        input.requestFocus();
        input.selectAll();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open. Both rename buttons hide it again through the input's
        // window token.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
