/*
 * Scroll listener that, after each scroll step, calls onLoadMore once the last visible row is
 * within max rows of the end.
 */
package m.tri.readnumber.customview.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// asks for more rows when the list is scrolled near its end
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final OnLoadMoreListener listener;
    final int max;

    LoadMoreScrollListener(OnLoadMoreListener listener, int max) {
        this.listener = listener;
        this.max = max;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemsCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        // The layout manager must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager, or this cast throws.
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // With 50 items and max 10, it fires once row 40 is visible, and again on each later
        // scroll step while that holds. An empty adapter never fires.
        if (itemsCount > 0 && lastVisible >= itemsCount - max) {
            listener.onLoadMore(itemsCount, max, lastVisible);
        }
    }
}
