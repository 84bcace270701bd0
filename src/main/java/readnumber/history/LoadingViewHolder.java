package readnumber.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

//view holder of the load-more progress bar
public class LoadingViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public LoadingViewHolder(View view) {
        super(view);
        // Its visibility is set on each bind from the adapter's showLoadMore flag.
        progressBar = (ProgressBar) view.findViewById(R.id.loading);
    }
}
