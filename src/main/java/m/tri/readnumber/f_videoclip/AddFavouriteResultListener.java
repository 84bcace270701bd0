/*
 * Reports the outcome of a favourite toggle started from a video item's menu as a short toast,
 * reaching the context through the menu listener's parent chain to the adapter.
 */
package m.tri.readnumber.f_videoclip;

import android.widget.Toast;

import m.tri.readnumber.R;
import readnumber.login.FavouriteToggleCallback;

class AddFavouriteResultListener implements FavouriteToggleCallback {
	final MenuItemClickListener parent;

	AddFavouriteResultListener(MenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			Toast.makeText(parent.parent.adapter.context,
					parent.parent.adapter.context.getString(R.string.add_success),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.parent.adapter.context,
					parent.parent.adapter.context.getString(R.string.add_unsuccess),
					Toast.LENGTH_SHORT).show();
		}
	}
}
