/*
 * Receives Glide's bitmap load callbacks for the service's album art and re-posts each one to the
 * main looper as a task, so the service's art field and background change only on the main thread.
 * Load start and failure clear the art, and success installs a scaled copy.
 */
package m.tri.readnumber.services.music_playing;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AlbumArtTarget extends SimpleTarget<Bitmap> {

    final MusicService service;

    AlbumArtTarget(MusicService musicService) {
        super();

        this.service = musicService;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        new Handler(Looper.getMainLooper()).post(new CoverLoadStartedTask(this));
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        new Handler(Looper.getMainLooper()).post(new CoverLoadedTask(this, bitmap));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        new Handler(Looper.getMainLooper()).post(new CoverErrorTask(this));
    }
}
