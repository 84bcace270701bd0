/*
 * Collapses an item's expanded detail panel when the panel is tapped: a VISIBLE display state
 * becomes GONE, and only that row is rebound.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
	final VideoAdapter adapter;
	final int position;

	DetailsClickListener(VideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.sourses.get(position).getDisplayState() == View.VISIBLE) {
			adapter.sourses.get(position).setDisplayState(View.GONE);
			adapter.notifyItemChanged(position);
		}
	}
}
