package m.tri.readnumber.firebase.update;

/**
 * Each check reports once, with either the record or null.
 */
public interface UpdateCallback {
    // update is null when the record could not be fetched
    void onUpdateResult(Update update);
}
