/*
 * Holds a folder row's name, path, counter and cover views for FolderAdapter to fill. A tap on the
 * row is passed to the FolderClickListener with the row's current adapter position.
 */
package m.tri.readnumber.offline.offline_folder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final FolderClickListener listener;
    TextView nameView;
    TextView pathView;
    TextView countView;
    ImageView coverView;

    public FolderViewHolder(View v, FolderClickListener listener) {
        super(v);
        this.nameView = (TextView) v.findViewById(R.id.tvFolder);
        this.pathView = (TextView) v.findViewById(R.id.tvPath);
        this.countView = (TextView) v.findViewById(R.id.counter);
        this.coverView = (ImageView) v.findViewById(R.id.cover);
        this.listener = listener;
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Marks the row as selected before passing the click on.
        v.setSelected(true);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row no longer has an
        // adapter position.
        this.listener.onItemClick(v, getAdapterPosition());
    }
}
