/*
 * Drives search suggestions as the text changes. A blank field brings back the saved-keyword
 * dropdown. A query of at least three characters that differs from the last one sent asks
 * SuggestionLoader for remote suggestions, and SuggestionResultCallback gets the result.
 */
package m.tri.readnumber.f_album;

import android.text.Editable;
import android.text.TextWatcher;

import m.tri.readnumber.suggestion.SuggestionLoader;
import m.tri.readnumber.utils.StringUtils;

class SearchTextWatcher implements TextWatcher{
    final DetailAlbumActivity activity;

    SearchTextWatcher(DetailAlbumActivity activity){
        this.activity=activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text rather than s.
        String query=activity.searchEdit.getText().toString();
        if(StringUtils.isBlank(query)){
            // Posted so the dropdown is rebuilt after the text change has finished.
            activity.searchEdit.post(new ShowDropdownRunnable(this));
        }
        else if(query.length()>=3 && !query.equals(activity.lastQuery)){
            activity.lastQuery=query;
            new SuggestionLoader(activity.getApplicationContext()).load(activity.searchEdit
                    .getText().toString(), new SuggestionResultCallback(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
