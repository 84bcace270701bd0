package m.tri.readnumber.services.music_playing;

class CoverLoadFailedTask implements Runnable {

    final AlbumArtTarget target;

    CoverLoadFailedTask(AlbumArtTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.service.albumArt = null;
        target.service.applyAlbumArtBackground();
    }

}
