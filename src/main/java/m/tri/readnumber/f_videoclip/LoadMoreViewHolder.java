/*
 * Holds the progress bar of the footer row that PlaylistAdapter shows or hides according to its
 * loadingMore flag.
 */
package m.tri.readnumber.f_videoclip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    ProgressBar loadingBar;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        loadingBar = (ProgressBar) itemView.findViewById(R.id.loading);
    }
}
