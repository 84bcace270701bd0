/*
 * Adapter observer that asks its SuperRecyclerView to recompute the empty view on any full change,
 * insert or remove.
 */
package m.tri.readnumber.customview.recyclerview;

import android.support.v7.widget.RecyclerView;

// shows the empty view whenever the list's adapter runs empty
class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    final SuperRecyclerView view;

    EmptyViewObserver(SuperRecyclerView view) {
        this.view = view;
    }

    /**
     * Only the callbacks that can change the item count are overridden; range changes and moves
     * keep the count as it was.
     */
    @Override
    public void onChanged() {
        view.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        view.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        view.updateEmptyView();
    }
}
