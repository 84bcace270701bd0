package m.tri.readnumber.firebase.update;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import tri.readnumber.application.MyApplication;

public class UpdateChecker {
    static final String UPDATE_URL = "https://chiasenhac.vn/app/update.json";

    /**
     * Fetch the update record on the app's Volley queue; the callback runs on the main thread
     */
    public static void checkForUpdate(Context context, UpdateCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, UPDATE_URL, null,
                new UpdateResponseListener(callback), new UpdateErrorListener(callback));
        // Caching is off, so each check reads the current record instead of a stored reply.
        request.setShouldCache(false);
        // The "update" tag lets queued checks be cancelled together.
        MyApplication.getInstance().addToRequestQueue(request, "update");
    }
}
