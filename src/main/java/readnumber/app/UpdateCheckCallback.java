package readnumber.app;

import m.tri.readnumber.firebase.update.Update;
import m.tri.readnumber.firebase.update.UpdateCallback;

// automatic check: only speaks up when there is a newer version
class UpdateCheckCallback implements UpdateCallback {
    @Override
    public void onUpdateResult(Update update) {
        if (update != null && update.isNewerThan(activity.versionName)) {
            activity.showUpdateDialog(update);
        }
    }

    UpdateCheckCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
