/*
 * Three focus levels: none and silent, none but ducking allowed, or full.
 */
package m.tri.readnumber.services.music_playing;

enum AudioFocusState {
    NoFocusNoDuck,
    NoFocusCanDuck,
    Focused
}
