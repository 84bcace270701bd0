/*
 * Receives focus changes; canDuck is true only for a loss that permits ducking.
 */
package m.tri.readnumber.services.music_playing;

public interface AudioFocusListener {
    public void onFocusGained();
    public void onFocusLost(boolean canDuck);
}
