/*
 * Holds the progress bar of the footer row. AlbumAdapter shows or hides it according to its
 * loading flag.
 */
package m.tri.readnumber.f_album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder{
    ProgressBar progressBar;

    public LoadingViewHolder(View v) {
        super(v);
        progressBar = (ProgressBar)v.findViewById(R.id.loading);
    }

}
