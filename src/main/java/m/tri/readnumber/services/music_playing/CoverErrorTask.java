/*
 * Runs on the main thread after a failed art load, clearing the service's album art and reapplying
 * the background.
 */
package m.tri.readnumber.services.music_playing;

class CoverErrorTask implements Runnable {

    final AlbumArtTarget target;

    CoverErrorTask(AlbumArtTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.service.albumArt = null;
        target.service.applyAlbumArtBackground();
    }

}
