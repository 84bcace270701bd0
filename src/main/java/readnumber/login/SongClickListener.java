/*
 * Lists the actions a song row reports (a tap, delete, hide and menu), each with the row's adapter
 * position.
 */
package readnumber.login;

import android.view.View;

public interface SongClickListener
{

    public abstract void onSongClick(View view, int position);

    public abstract void onDeleteClick(View view, int position);

    public abstract void onHideClick(View view, int position);

    public abstract void onMenuClick(int count, View view, int position);
}
