package m.tri.readnumber;

import android.support.v7.widget.RecyclerView;

/** Counts the rows that adapters announce as inserted, as the RecyclerView showing them is told. */
public class InsertedRows extends RecyclerView.AdapterDataObserver {
    /**
     * The total is summed over every adapter registered and is never reset.
     */
    public int count;

    public static InsertedRows of(RecyclerView.Adapter<?>... adapters) {
        InsertedRows rows = new InsertedRows();
        // A single observer instance is registered on each adapter.
        for (RecyclerView.Adapter<?> adapter : adapters) adapter.registerAdapterDataObserver(rows);
        return rows;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Only insertions are counted. Changes, moves and removals leave the count unchanged.
        count += itemCount;
    }
}
