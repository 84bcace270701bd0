package m.tri.readnumber.f_videoclip;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PlayVideo player;

    RefreshClickListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        this.player.togglePlayback();
    }
}
