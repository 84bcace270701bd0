/*
 * Runs LogoutPerformer.logout on a pool thread behind a modal dialog showing the check_logout
 * text. It passes the boolean to the performer's callback on the UI thread and then dismisses the
 * dialog.
 */
package readnumber.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import m.tri.readnumber.R;

public class LogoutTask extends AsyncTask<String, Void, Boolean> {
    ProgressDialog progressDialog;
    final LogoutPerformer performer;

    public LogoutTask(LogoutPerformer performer) {
        this.performer = performer;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return logoutInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(performer.context);
        progressDialog.setMessage(performer.context.getString(R.string.check_logout));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected Boolean logoutInBackground(String... params) {
        // Parameters are ignored. LogoutPerformer starts the task with none.
        return performer.logout();
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        performer.callback.onResult(result);
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
