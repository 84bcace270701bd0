/*
 * Posted on the main thread with a loaded cover; stores it on the service scaled to a 300 by 300
 * square, so a 600x400 image is squeezed, then reapplies the background.
 */
package m.tri.readnumber.services.music_playing;

import android.graphics.Bitmap;

class CoverLoadedTask implements Runnable {

    final AlbumArtTarget target;
    final Bitmap bitmap;

    CoverLoadedTask(AlbumArtTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.service.albumArt = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
        target.service.applyAlbumArtBackground();
    }

}
