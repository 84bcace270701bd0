/*
 * Tests SuperRecyclerView with RowsAdapter, a minimal adapter whose item count can be changed
 * between steps. One test checks that the empty view follows the adapter count and that
 * showProgress hides the list. The other checks that the load-more listener is called only once
 * the list is scrolled near its end. newList gives each list a LinearLayoutManager, and layout
 * gives it a fixed 100x500 size, because without a measured size no rows are laid out and no
 * scroll position exists.
 */
package m.tri.readnumber.customview;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.tri.readnumber.customview.recyclerview.OnLoadMoreListener;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class SuperRecyclerViewTest {

    @Test
    public void emptyViewFollowsAdapterCount() {
        SuperRecyclerView list = newList();
        RowsAdapter adapter = new RowsAdapter(0);
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        // The count is changed directly, so notifyDataSetChanged is what lets the list see it;
        // without the call the empty view would stay visible.
        adapter.count = 3;
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
        assertEquals(View.VISIBLE, list.getRecyclerView().getVisibility());

        list.showProgress();
        assertEquals(View.GONE, list.getRecyclerView().getVisibility());
    }

    @Test
    public void asksForMoreOnlyNearTheEnd() {
        SuperRecyclerView list = newList();
        final int[] asked = {0};
        list.setupMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int itemsCount, int itemsLeftToLoadMore, int lastVisibleItem) {
                asked[0]++;
            }
        }, 2);
        // 30 rows of 100px in a 500px-high list show only about 5 rows after layout, well short of
        // the last 2, so no load is asked for.
        list.setAdapter(new RowsAdapter(30));
        layout(list);
        assertEquals(0, asked[0]);

        // Scrolling 3000px, the full content height of 30 x 100, reaches the last row; the
        // listener must fire exactly once, not once per row passed.
        list.getRecyclerView().scrollBy(0, 100 * 30);
        assertEquals(1, asked[0]);
    }

    private static SuperRecyclerView newList() {
        SuperRecyclerView list = new SuperRecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        return list;
    }

    /**
     * Uses EXACTLY specs so the size does not depend on the children; layout must follow measure.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 500);
    }

    /**
     * Binds nothing; every row is a plain view with a fixed 100x100 size, so the scroll distances
     * in the tests map to row counts.
     */
    static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
