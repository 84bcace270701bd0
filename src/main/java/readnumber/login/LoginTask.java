/*
 * Runs LoginPerformer.login on a pool thread behind a modal dialog showing the check_login text.
 * It passes the boolean to the performer's callback on the UI thread and then dismisses the
 * dialog. During a retry started by LoginCheckTask, this dialog appears on top of the check task's
 * own dialog.
 */
package readnumber.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import m.tri.readnumber.R;

public class LoginTask extends AsyncTask<String, Void, Boolean> {
    ProgressDialog progressDialog;
    final LoginPerformer performer;

    public LoginTask(LoginPerformer performer) {
        this.performer = performer;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loginInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(performer.context);
        progressDialog.setMessage(performer.context.getString(R.string.check_login));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected Boolean loginInBackground(String... params) {
        // Requires the user at index 0 and the password at index 1. A shorter array throws here on
        // the background thread. LoginPerformer always passes both.
        return performer.login(params[0], params[1]);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        performer.callback.onResult(result);
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

}
