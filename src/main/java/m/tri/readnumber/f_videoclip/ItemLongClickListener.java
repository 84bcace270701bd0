/*
 * Turns a long press on a video row into a click on that row's menu button, so both open the same
 * menu. Returning true consumes the press.
 */
package m.tri.readnumber.f_videoclip;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final VideoAdapter adapter;
	final VideoViewHolder holder;

	ItemLongClickListener(VideoAdapter adapter, VideoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.menuButton.performClick();
		return true;
	}
}
