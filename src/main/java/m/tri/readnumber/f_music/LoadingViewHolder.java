/*
 * Holder for SongAdapter's footer row. It keeps the progress bar with id loading so the adapter
 * can show or hide it according to its loading flag.
 */
package m.tri.readnumber.f_music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.loading);
    }
}
