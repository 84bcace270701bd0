/*
 * Footer row holder for FolderAdapter; it keeps the progress bar whose visibility FolderAdapter
 * sets from its showLoadMore flag.
 */
package m.tri.readnumber.offline.offline_folder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    ProgressBar loadingBar;

    public LoadMoreViewHolder(View v) {
        super(v);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
    }
}
