package readnumber.login;

import android.view.View;

public interface SongClickListener
{

    public abstract void onSongClick(View view, int i);
}
