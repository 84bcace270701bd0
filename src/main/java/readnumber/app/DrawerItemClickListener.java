/*
 * Handles a tap on a drawer row by passing the row's position to MainActivity twice: first to mark
 * the row as selected, then to show that row's fragment.
 */
package readnumber.app;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectItem(position);
        activity.showFragment(position);
    }

    DrawerItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
