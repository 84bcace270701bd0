/*
 * Turns ItemTouchHelper gestures into calls on an ItemTouchAdapter. A vertical drag reports a move
 * between two adapter positions, and a horizontal swipe in either direction reports the dismissal
 * of the swiped row.
 */
package m.tri.readnumber.utils.itemtouch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Kéo để đổi chỗ, vuốt ngang để xoá một dòng
 */
public class DragCallback extends ItemTouchHelper.Callback {
	final ItemTouchAdapter adapter;

	public DragCallback(ItemTouchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Every row gets the same flags: it can be dragged up or down and swiped toward the start
		// or the end, so no row is locked.
		return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// The adapter's boolean is returned to ItemTouchHelper, which treats the move as done only
		// when it is true.
		return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		adapter.onItemDismiss(viewHolder.getAdapterPosition());
	}
}
