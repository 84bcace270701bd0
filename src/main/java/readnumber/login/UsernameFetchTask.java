/*
 * Runs UsernameFetcher.fetchUsername on a pool thread, with no dialog and no callback. The
 * returned boolean reaches handleResult, which only calls super, so the fetched name is available
 * only through the preference the fetcher writes.
 */
package readnumber.login;

import android.os.AsyncTask;

public class UsernameFetchTask extends AsyncTask<String, Void, Boolean> {
    final UsernameFetcher fetcher;

    public UsernameFetchTask(UsernameFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean fetchInBackground(String... params) {
        return fetcher.fetchUsername();
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
    }

}
