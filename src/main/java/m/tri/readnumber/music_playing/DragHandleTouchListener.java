/*
 * Starts a drag through the adapter's drag callback as soon as a finger comes down on a row's
 * handle.
 */
package m.tri.readnumber.music_playing;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag handle: starts dragging the row
 */
class DragHandleTouchListener implements View.OnTouchListener {
    final CurrentPlaylistAdapter adapter;
    final RecyclerView.ViewHolder holder;

    DragHandleTouchListener(CurrentPlaylistAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first touch starts the drag; moves and lifts are ignored here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.dragCallback.onStartDrag(holder);
        }
        // Returning false lets the touch carry on to the view's other handling.
        return false;
    }
}
