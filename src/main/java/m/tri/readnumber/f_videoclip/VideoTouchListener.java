package m.tri.readnumber.f_videoclip;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import m.tri.readnumber.data.Baihat;

class VideoTouchListener implements View.OnTouchListener {
    final PlayVideo player;

    VideoTouchListener(PlayVideo player) {
        this.player = player;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            this.player.emptyText.setVisibility(4);
            this.player.progressBar.setVisibility(0);
            this.player.loadTask = new SongLoader(this.player);
            this.player.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Baihat[]{this.player.playlist});
            this.player.allView.setOnTouchListener(null);
        }
        return true;
    }
}
