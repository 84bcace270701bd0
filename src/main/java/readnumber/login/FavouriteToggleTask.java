/*
 * Runs FavouriteToggler.toggleFavourite on a pool thread behind a modal progress dialog. The
 * dialog's text depends on whether the toggler is removing or adding. The boolean reaches the
 * toggler's callback on the UI thread, and the dialog is dismissed after that callback returns.
 */
package readnumber.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import m.tri.readnumber.R;

public class FavouriteToggleTask extends AsyncTask<String, Void, Boolean> {
    ProgressDialog progressDialog;
    final FavouriteToggler toggler;

    public FavouriteToggleTask(FavouriteToggler toggler) {
        this.toggler = toggler;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return toggleInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(toggler.context);
        // remove is fixed before the task starts and only picks the dialog text here. The actual
        // add-or-remove URL is chosen inside toggleFavourite.
        if (toggler.remove) {
            progressDialog.setMessage(toggler.context.getString(R.string.delete_favourite));
        } else {
            progressDialog.setMessage(toggler.context.getString(R.string.add_favourite));
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected Boolean toggleInBackground(String... params) {
        // Expects the song page url at index 0, which is the single parameter FavouriteToggler
        // passes.
        return toggler.toggleFavourite(params[0]);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        toggler.callback.onResult(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
