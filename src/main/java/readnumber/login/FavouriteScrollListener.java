package readnumber.login;

import android.support.v7.widget.RecyclerView;

/**
 * Updates the pull-to-refresh state on every scroll event.
 */
class FavouriteScrollListener extends RecyclerView.OnScrollListener
{
    final TabFavourite tab;

                FavouriteScrollListener(TabFavourite tabfavourite)
    {
        super();
        tab = tabfavourite;
    }

    public void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        super.onScrolled(recyclerview, dx, dy);
        int firstVisible = tab.recyclerHelper.findFirstVisiblePosition(tab.recyclerHelper.getRecyclerView().getLayoutManager());
        // refreshing is allowed only at the top of the list or when it is empty
        tab.enabledListener.onEnabledChanged(firstVisible == 0 || tab.songs.size() == 0);
    }
}
