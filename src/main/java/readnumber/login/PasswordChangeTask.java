/*
 * Runs PasswordChanger.changePassword on a pool thread behind a modal dialog showing the loading
 * text. It passes the boolean to the changer's callback on the UI thread and then dismisses the
 * dialog. That callback is normally PasswordChangeResultHandler, which updates the activity.
 */
package readnumber.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import m.tri.readnumber.R;

public class PasswordChangeTask extends AsyncTask<String, Void, Boolean> {
    ProgressDialog progressDialog;
    final PasswordChanger changer;

    public PasswordChangeTask(PasswordChanger changer) {
        this.changer = changer;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return changePasswordInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(changer.context);
        progressDialog.setMessage(changer.context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected Boolean changePasswordInBackground(String... params) {
        // Expects the new password at index 0, the single parameter PasswordChanger passes.
        return changer.changePassword(params[0]);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        changer.callback.onResult(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
