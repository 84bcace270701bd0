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
    public void onEnabledChanged(boolean flag)
    {
        fragment.refreshLayout.setEnabled(flag);
    }
}
