/*
 * Keeps the search field's suggestion list in step with its text. An empty field shows the stored
 * keywords, and a query of three or more characters asks SuggestionLoader for suggestions.
 */
package m.tri.readnumber.playlist;

import android.text.Editable;
import android.text.TextWatcher;

import m.tri.readnumber.suggestion.SuggestionCallback;
import m.tri.readnumber.suggestion.SuggestionLoader;
import m.tri.readnumber.utils.StringUtils;

class SearchTextWatcher implements TextWatcher {
    final PlayList_Activity activity;

    SearchTextWatcher(PlayList_Activity playList_Activity) {
        activity = playList_Activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {	    	
    	
	String query = activity.searchView.getText().toString();

	if (StringUtils.isBlank(query)) {						
            // Runs later on the UI thread, after this text callback returns.
            activity.searchView.post(new UpdateSuggestionsRunnable(this));      
			
	} else {
		
            // activity.query holds the last query sent, so repeated events with the same text do
            // not load again. For example, "ab" loads nothing and "abc" loads once.
            if (query.length() >= 3 && (!query.equals(activity.query))) {
	           	activity.query = query;

	            SuggestionCallback callback = new SuggestionCallbackImpl(this);

                SuggestionLoader suggestionLoader = new SuggestionLoader(activity.getApplicationContext());
                suggestionLoader.load(activity.searchView.getText().toString(), callback);

            }
			
	}
	
    }


}
