/*
 * Dialog button handler that requests one runtime permission for the activity with the given
 * request code. The answer comes back in the activity's onRequestPermissionsResult under that
 * code.
 */
package m.tri.readnumber.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String permission;
	final int requestCode;

	PermissionRequestListener(Activity activity, String permission, int requestCode) {
		this.activity = activity;
		this.permission = permission;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityCompat.requestPermissions(activity, new String []{ permission }, requestCode);
	}
}
