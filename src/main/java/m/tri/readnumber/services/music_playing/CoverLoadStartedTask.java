/*
 * Posted when an art load begins; it clears any previous album art so the background is reapplied
 * without it.
 */
package m.tri.readnumber.services.music_playing;

class CoverLoadStartedTask implements Runnable {

    final AlbumArtTarget target;

    CoverLoadStartedTask(AlbumArtTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.service.albumArt = null;
        target.service.applyAlbumArtBackground();
    }

}
