/*
 * Receives row moves and dismissals from DragCallback, given as adapter positions.
 */
package m.tri.readnumber.utils.itemtouch;

public interface ItemTouchAdapter {
	boolean onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(int position);
}
