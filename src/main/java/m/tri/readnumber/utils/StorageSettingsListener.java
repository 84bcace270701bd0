/*
 * Dialog button listener that opens PreferencesActivity. DownloadUtils attaches it to the
 * storage-error dialog on the KitKat DownloadManager route.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import readnumber.app.PreferencesActivity;

final class StorageSettingsListener implements DialogInterface.OnClickListener {

	final Context context;

	StorageSettingsListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(context, PreferencesActivity.class);
		context.startActivity(intent);
	}

}
