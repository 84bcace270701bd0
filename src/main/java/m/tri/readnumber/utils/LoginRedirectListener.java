/*
 * Starts LoginActivity from the stored context for whichever button index is reported; it does not
 * dismiss the dialog itself.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import readnumber.login.LoginActivity;

final class LoginRedirectListener implements OnClickListener {
	final Context context;

	LoginRedirectListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, LoginActivity.class);
    	context.startActivity(intent);
	}
}
