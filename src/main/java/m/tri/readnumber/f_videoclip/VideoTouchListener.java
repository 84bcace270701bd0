/*
 * Starts loading the playlist when the user lifts a finger on the video area: it hides the empty
 * text, shows the progress bar and runs a SongLoader on the thread pool executor.
 */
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
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.player.emptyText.setVisibility(View.INVISIBLE);
            this.player.progressBar.setVisibility(View.VISIBLE);
            this.player.loadTask = new SongLoader(this.player);
            this.player.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Baihat[]{this.player.playlist});
            // Clearing allView's touch listener stops later taps from starting another load.
            this.player.allView.setOnTouchListener(null);
        }
        // Returning true consumes every touch event, including the down event that is needed to
        // receive the later up event.
        return true;
    }
}
