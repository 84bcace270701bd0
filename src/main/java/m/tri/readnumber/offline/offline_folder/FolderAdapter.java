/*
 * Shows the folders as rows with a letter tile, name, path and count, and appends one extra footer
 * row holding a progress bar. View type 1 is a folder row and type 2 is the footer, which always
 * takes the last position. The folder list is the same object ListFolder keeps, so clearFolders
 * and addFolders change what the click listener indexes into.
 */
package m.tri.readnumber.offline.offline_folder;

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
import m.tri.readnumber.utils.StringUtils;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's own list object, not a copy; ListFolder reads the same list when a row
     * is tapped.
     */
    private ArrayList<Folder> folders;
    private Context context;
    private FolderClickListener listener;
    private int imageSize;
    private int padding;
    private int backgroundColor;
    private boolean showLoadMore = false;

    public FolderAdapter(Context context, ArrayList<Folder> folders,
                         FolderClickListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
        imageSize = (int) context.getResources().getDimension(R.dimen.size_folder_image_offline);
        // Converts 2 dp to pixels and casts it down to an int; at density 3.0 this gives 6 px.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context
                .getResources().getDisplayMetrics());
        backgroundColor = ContextCompat.getColor(context, R.color.gray_xlight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // getItemViewType only ever returns 1 or 2, so the null fallback below is not reached by
        // this adapter.
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_folder, viewGroup, false);
            return new FolderViewHolder(v, listener);
        } else if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.load_more, viewGroup, false);
            return new LoadMoreViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FolderViewHolder) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
            // Position can index folders directly because the footer is the last position and gets
            // a LoadMoreViewHolder, so folder rows run from 0 to size-1.
            Folder folder = folders.get(position);

            folderViewHolder.nameView.setText(folder.getName());

            folderViewHolder.pathView.setText(folder.getPath());

            folderViewHolder.countView.setText("" + folder.getCount());

            String folderTitle = folder.getName();
            // The tile letter is the first character of the name in upper case, so "music" gives
            // "M". When StringUtils.isBlank reports the name blank, the tile gets an empty string
            // instead.
            String letter = !StringUtils.isBlank(folderTitle) ? folderTitle
                    .substring(0, 1) : "";
            letter = letter.toUpperCase();
            // Builds an imageSize-square rounded tile in backgroundColor; the 2 dp padding value
            // is passed as the corner radius.
            TextDrawable drawable = TextDrawable
                    .builder()
                    .beginConfig()
                    .width(imageSize)
                    .height(imageSize)
                    .endConfig()
                    .buildRoundRect(letter, backgroundColor, padding);

            folderViewHolder.coverView.setImageDrawable(drawable);
        } else if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) viewHolder;
            if (showLoadMore) {
                loadMoreHolder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadMoreHolder.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 folders the item count is 4, so position 3 becomes the footer (type 2) and
        // positions 0 to 2 are folders.
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so no lone footer is shown.
        if (folders.size() == 0) {
            return 0;
        }
        return folders.size() + 1;
    }

    public void clearFolders() {
        folders.clear();
        notifyDataSetChanged();
    }

    public void addFolders(ArrayList<Folder> items) {
        int last = folders.size();
        folders.addAll(last, items);
        // If the list was empty before this call, the footer appears along with the new items, so
        // size+1 rows are announced; adding 5 to an empty list notifies 6 rows from position 0.
        // Otherwise the footer already exists and only the new rows are announced, just before it.
        notifyItemRangeInserted(last, last == 0 && items.size() > 0 ? items.size() + 1 : items.size());
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its current position.
        return position;
    }
}
