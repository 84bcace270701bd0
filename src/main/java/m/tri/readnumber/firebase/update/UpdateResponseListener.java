/*
 * Turns the fetched JSON into an Update for the callback; absent fields give optString's empty
 * string and optInt's 0.
 */
package m.tri.readnumber.firebase.update;

import com.android.volley.Response;

import org.json.JSONObject;

class UpdateResponseListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        callback.onUpdateResult(new Update(response.optString("version"), response.optInt("force"),
                response.optString("link")));
    }

    UpdateResponseListener(UpdateCallback callback) {
        this.callback = callback;
    }

    final UpdateCallback callback;
}
