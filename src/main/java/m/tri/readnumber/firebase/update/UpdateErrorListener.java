/*
 * Volley error listener for the update check: it logs the failure and reports it to the callback
 * as a null update.
 */
package m.tri.readnumber.firebase.update;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("UpdateChecker", "update record: " + error);
        callback.onUpdateResult(null);
    }

    UpdateErrorListener(UpdateCallback callback) {
        this.callback = callback;
    }

    final UpdateCallback callback;
}
