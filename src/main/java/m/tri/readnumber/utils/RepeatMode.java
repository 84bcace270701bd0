/*
 * Lists three playback repeat settings: none, repeat and repeat song.
 */
package m.tri.readnumber.utils;

public enum RepeatMode {
	NoRepeat,
	Repeat,
	RepeatSong
}
