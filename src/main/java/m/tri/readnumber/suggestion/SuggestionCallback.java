/*
 * Receives search suggestions together with a flag that says whether loading succeeded.
 */
package m.tri.readnumber.suggestion;

import java.util.ArrayList;

public interface SuggestionCallback {
	void onSuggestionsResult(boolean success, ArrayList<String> suggestions);
}
