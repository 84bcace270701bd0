/*
 * Watches the search field and, whenever its text becomes blank, posts OfflineSuggestRunnable so
 * the full keyword history dropdown reappears after the edit is applied. It reads the field itself
 * rather than the passed text, and the other two callbacks do nothing.
 */
package tri.readnumber.search;

import android.text.Editable;
import android.text.TextWatcher;

import m.tri.readnumber.utils.StringUtils;

class OfflineSearchWatcher implements TextWatcher {
    final SearchOffline_Activity activity;

    OfflineSearchWatcher(SearchOffline_Activity mySearchOffline_Activity) {
        activity = mySearchOffline_Activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isBlank(activity.searchText.getText().toString())) activity.searchText.post(new OfflineSuggestRunnable(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
