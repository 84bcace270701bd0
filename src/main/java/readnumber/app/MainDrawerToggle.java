/*
 * ActionBarDrawerToggle that swaps the action bar title along with the drawer. The title is the
 * app's original one while the drawer is open and the current section's title once it closes. Each
 * change rebuilds the options menu so it matches the drawer state.
 */
package readnumber.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        owner.getSupportActionBar().setTitle(owner.title);
        owner.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        owner.getSupportActionBar().setTitle(owner.originalTitle);
        owner.invalidateOptionsMenu();
    }

    /**
     * mainActivity supplies the title fields. The activity and the two string resources go to the
     * base toggle, which uses them for its icon and its open and close descriptions.
     */
    MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.owner = mainActivity;
    }

    final MainActivity owner;
}
