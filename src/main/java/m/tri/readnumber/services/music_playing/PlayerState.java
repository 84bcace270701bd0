/*
 * Playback states; the session callback treats Paused and Stopped alike as not playing.
 */
package m.tri.readnumber.services.music_playing;

enum PlayerState {
    Stopped,
    Preparing,
    Playing,
    Paused;
}
