/*
 * Opens the bottom menu for one video row, titled with the item's title and artist, and routes
 * picks to MenuItemClickListener, which reads this listener's adapter and position.
 */
package m.tri.readnumber.f_videoclip;

import android.view.Gravity;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.menu.MenuAdapter;
import m.tri.readnumber.utils.DialogUtils;

// MORE BUTTON
class MoreMenuClickListener implements View.OnClickListener {
	final VideoAdapter adapter;
	final int position;

	MoreMenuClickListener(VideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String[] description = adapter.context.getResources().getStringArray(
				R.array.menu_settings_video);
		// Icons must keep the same order as the menu_settings_video strings, because
		// MenuItemClickListener acts on the index alone.
		int[] iconIds = new int[]{R.drawable.ic_details_white_24dp,
				R.drawable.ic_file_download_white_24dp,
				R.drawable.ic_cloud_download_white_24dp,
				R.drawable.ic_favorite_border_white_24dp};

		MenuAdapter menuAdapter = new MenuAdapter(adapter.context,
				description, iconIds);
		DialogUtils.showMenuDialog(adapter.context,
				adapter.sourses.get(position).getTitle(),
				adapter.sourses.get(position).getArtist(), Gravity.BOTTOM,
				menuAdapter, new MenuItemClickListener(this));
	}
}
