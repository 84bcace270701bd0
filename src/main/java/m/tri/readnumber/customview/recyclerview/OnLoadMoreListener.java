/*
 * Receives the current item count, the threshold given to setupMoreListener and the last visible
 * position.
 */
package m.tri.readnumber.customview.recyclerview;

public interface OnLoadMoreListener {
    void onLoadMore(int itemsCount, int itemsLeftToLoadMore, int lastVisibleItem);
}
