/*
 * RecyclerView row holder for a loading indicator; it keeps only the progress bar, looked up by
 * its id.
 */
package readnumber.login;

import android.view.View;
import android.widget.ProgressBar;

import m.tri.readnumber.R;

public class LoadingViewHolder
        extends android.support.v7.widget.RecyclerView.ViewHolder
{

    ProgressBar progressBar;

    public LoadingViewHolder(View view)
    {
        super(view);
        progressBar = (ProgressBar)view.findViewById(R.id.loading);
    }
}
