/*
 * Holds the progress bar of the load_more footer row, which PlaylistAdapter places after the last
 * song and shows or hides from its loading flag.
 */
package m.tri.readnumber.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

public class LoadingViewHolder2 extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public LoadingViewHolder2(View itemView) {
        super(itemView);

        progressBar = (ProgressBar) itemView.findViewById(R.id.loading);
    }
}
