/*
 * Row holder for the list's loading indicator, keeping the view whose id is loading.
 */
package m.tri.readnumber.music_playing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import m.tri.readnumber.R;

public class LoadMoreHolder extends RecyclerView.ViewHolder {
    View loadingView;

    public LoadMoreHolder(View itemView) {
        super(itemView);
        loadingView = itemView.findViewById(R.id.loading);
    }
}
