/*
 * Receives on the UI thread whether the removal request in FavouriteDeleter.deleteFavourite
 * finished without an exception.
 */
package readnumber.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import m.tri.readnumber.R;

/**
 * Runs FavouriteDeleter.deleteFavourite on a pool thread behind a modal, non-cancelable progress
 * dialog, then hands the boolean to the deleter's callback on the UI thread. onPreExecute builds
 * and shows the dialog, and AsyncTask calls it on the launching thread before the background work
 * starts. The dialog is dismissed only after the callback has returned.
 */
public class DeleteFavouriteTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Assigned in onPreExecute and null before that, which is why handleResult checks it before
     * dismissing.
     */
    ProgressDialog progressDialog;
    final FavouriteDeleter deleter;

    public DeleteFavouriteTask(FavouriteDeleter deleter) {
        this.deleter = deleter;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(deleter.context);
        progressDialog.setMessage(deleter.context.getString(R.string.delete_favourite));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected Boolean deleteInBackground(String... params) {
        // The url must be the first parameter. FavouriteDeleter starts the task with exactly one.
        return deleter.deleteFavourite(params[0]);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        deleter.callback.onResult(result);
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
