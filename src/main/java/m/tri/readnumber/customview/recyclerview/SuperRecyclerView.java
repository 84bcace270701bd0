/*
 * Wraps a RecyclerView together with a progress view and an empty view, all inflated from one
 * layout. At most one of progress and empty is shown at a time. An observer on the current adapter
 * reruns the empty check on inserts, removals and full changes. setAdapter moves that observer to
 * the new adapter and ends the progress state. Load-more and findFirstVisiblePosition both cast to
 * LinearLayoutManager.
 */
package m.tri.readnumber.customview.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import m.tri.readnumber.R;

// RecyclerView with a progress view, an empty view (holding txtEmpty) and load-more
public class SuperRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    /**
     * One observer instance is reused across adapters so that it can be unregistered from the old
     * one.
     */
    private final EmptyViewObserver emptyViewObserver;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.customview_superrecyclerview, this);
        recyclerView = (RecyclerView) findViewById(R.id.superrecyclerview_list);
        progressView = findViewById(R.id.superrecyclerview_progress);
        emptyView = findViewById(R.id.superrecyclerview_empty);
        emptyViewObserver = new EmptyViewObserver(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Uses the layout manager passed in, which must be a LinearLayoutManager; the list's own
     * manager is not consulted.
     */
    public int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the old adapter first, so changes in an adapter no longer shown cannot
        // toggle the empty view.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(emptyViewObserver);
        }
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(emptyViewObserver);
        // Shows the list and runs the empty check at once, because registering the observer does
        // not report items already present.
        hideProgress();
    }

    // the listener is asked for more when the last visible row is within max rows of the end
    public void setupMoreListener(OnLoadMoreListener listener, int max) {
        // Each call adds another scroll listener, and earlier ones stay attached.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(listener, max));
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The touch listener goes to the inner list, not to this frame.
        recyclerView.setOnTouchListener(listener);
    }

    public void showProgress() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        updateEmptyView();
    }

    void updateEmptyView() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // Empty means there is no adapter or it has zero items. Even then, the empty view stays
        // hidden while progress is visible.
        emptyView.setVisibility(empty && progressView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
