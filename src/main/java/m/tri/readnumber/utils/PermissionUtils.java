/*
 * Checks a runtime permission and asks for it when it is missing. On API 22 and below, it reports
 * the permission as granted at once. Otherwise a missing permission leads either to an explanatory
 * dialog, whose Yes button runs PermissionRequestListener, or to a direct system request. In both
 * cases the call returns false, so the caller waits for the result under requestCode.
 */
package m.tri.readnumber.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import m.tri.readnumber.R;

public class PermissionUtils {

	public static boolean checkAndRequestPermission(Activity activity, String permission, int requestCode, String permissionName) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			return true;   //Ko can phan quyen
		}
		if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				showPermissionDialog(activity, activity.getString(R.string.permission_request_mess) + permissionName,
						new PermissionRequestListener(activity, permission, requestCode));
			} else { // yeu cau phan quyen
				ActivityCompat.requestPermissions(activity, new String []{ permission }, requestCode);
			}

			return false;
		} else {
			return true;
		}
	}

	public static void showPermissionDialog(final Context ctx, String message, DialogInterface.OnClickListener onClickListenerYes) {
		// The dialog appears only for a live Activity; any other context, or a finishing Activity,
		// returns without showing anything.
		if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(ctx)
				.setTitle(ctx.getString(R.string.permission_request))
				.setMessage(message)
				.setPositiveButton(ctx.getString(R.string.yes), onClickListenerYes)
				.setNegativeButton(ctx.getString(R.string.no), null)
				.create()
				.show();
	}
}
