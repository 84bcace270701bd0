/*
 * Holds a list row that shows only a progress bar, which is found under the R.id.loading id in the
 * given row view.
 */
package m.tri.readnumber.f_music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

public class LoadingViewHolder2 extends RecyclerView.ViewHolder {

    ProgressBar loadingBar;

    public LoadingViewHolder2(View itemView) {
        super(itemView);

        loadingBar = (ProgressBar) itemView.findViewById(R.id.loading);
    }

}
