/*
 * Carries out a choice from a video item's bottom menu for the row position held by the parent
 * MoreMenuClickListener. The index follows the menu order: 0 expands the detail panel, 1 starts a
 * DownloadHelper, 2 opens Select_Download with a shared playlist, and 3 toggles the favourite
 * state, with the result reported through AddFavouriteResultListener.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Intent;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;

import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import readnumber.login.FavouriteToggler;
import app.tri.readnumber.select_download.DownloadHelper;
import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.utils.AppUtils;
import m.tri.readnumber.utils.CookieStore;
import m.tri.readnumber.utils.NetworkUtils2;

class MenuItemClickListener implements OnItemClickListener {
	final MoreMenuClickListener parent;

	MenuItemClickListener(MoreMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(DialogPlus dialog, Object item, View v, int index) {
		// Ignores the pick when the list is empty or the stored position is past its end, e.g.
		// position 5 in a list of 5.
		if (parent.adapter.sourses.size() > 0
				&& parent.position < parent.adapter.sourses.size()) {
			if (index == 0) {
				parent.adapter.sourses.get(parent.position).setDisplayState(View.VISIBLE);
				parent.adapter.notifyItemChanged(parent.position);
			}
			if (index == 1) {
				// A true result from the network check ends the handler. Options 1 to 3 all make
				// this check first.
				if (NetworkUtils2.checkNetworkOrToast(parent.adapter.context))
					return;

				new DownloadHelper(parent.adapter.context,
						parent.adapter.sourses.get(parent.position));
			}
			if (index == 2) {
				if (NetworkUtils2.checkNetworkOrToast(parent.adapter.context))
					return;

				Baihat playlist = new Baihat();
				@SuppressWarnings({"unchecked", "rawtypes"})
				ArrayList<Sourse> sourses = new ArrayList();
				sourses.add(parent.adapter.sourses.get(parent.position));
				playlist.setSources(parent.adapter.sourses);
				// The playlist holds the adapter's whole list and is handed over through a static
				// field; the intent carries no extras.
				MyApplication.sharedPlaylist = playlist;
				Intent intent = new Intent(parent.adapter.context,
						Select_Download.class);
				parent.adapter.context.startActivity(intent);
			}
			if (index == 3) {
				if (NetworkUtils2.checkNetworkOrToast(parent.adapter.context))
					return;

				// With no stored cookies, either null or empty, the login dialog is shown and no
				// toggle is sent.
				if (CookieStore.getCookies(parent.adapter.context) == null
						|| CookieStore.getCookies(parent.adapter.context)
						.size() == 0) {
					AppUtils.showLoginDialog(parent.adapter.context);
					return;
				}
				String url = parent.adapter.sourses.get(parent.position).getUrl();
				new FavouriteToggler(parent.adapter.context, url, false,
						new AddFavouriteResultListener(this));
			}
		}
	}
}
