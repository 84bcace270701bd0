/*
 * Holds the footer row's progress bar, which ArtistAdapter shows or hides when binding.
 */
package m.tri.readnumber.f_casi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

/**
 * View holder for load more footer
 */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public LoadMoreViewHolder(View v) {
        super(v);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
    }
}
