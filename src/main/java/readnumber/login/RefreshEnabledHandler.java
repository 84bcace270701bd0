/*
 * Turns the favourites fragment's pull-to-refresh on or off, as reported through EnabledListener
 * from the list's scroll position.
 */
package readnumber.login;

class RefreshEnabledHandler
        implements EnabledListener
{

    final Frag_Favourite fragment;

                RefreshEnabledHandler(Frag_Favourite favourite)
    {
        fragment = favourite;
    }

    @Override
    public void onEnabledChanged(boolean enabled)
    {
        fragment.refreshLayout.setEnabled(enabled);
    }
}
