/*
 * Menu action that opens FbCommentsActivity for the video being played and passes its title and
 * link as intent extras.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Intent;
import android.view.MenuItem;

import readnumber.app.FbCommentsActivity;

class CommentsMenuListener implements MenuItem.OnMenuItemClickListener {
    final PlayVideo player;

    CommentsMenuListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent = new Intent(this.player, FbCommentsActivity.class);
        // The title comes from the source at the playlist's current index, but the url extra is
        // the playlist's own link rather than that source's.
        intent.putExtra("title", this.player.playlist.getSources().get(this.player.playlist.getCurrentIndex()).getTitle());
        intent.putExtra("url", this.player.playlist.getLink());
        this.player.startActivity(intent);
        return true;
    }
}
