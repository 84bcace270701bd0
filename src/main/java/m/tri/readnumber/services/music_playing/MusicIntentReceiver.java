/*
 * Turns headset plug, audio-becoming-noisy and media-button broadcasts into action intents started
 * on MusicService, and does nothing while the service reports it is not running. Plug events show
 * a toast and, depending on AppConfig settings, pause on unplug or play on plug. Media keys map
 * one-to-one onto play, pause, toggle, stop, skip and previous actions. The receiver's own
 * headsetPlugged field remembers the last plug-in it saw.
 */
package m.tri.readnumber.services.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.AppConfig;

public class MusicIntentReceiver extends BroadcastReceiver {

    /**
     * Set by a plug-in event and checked on unplug, so an unplug is acted on only after this
     * instance has seen a plug-in.
     */
    boolean headsetPlugged = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("MusicIntentReceiver", "MusicIntentReceiver");
        // Do nothing if service is not running
        if (!MusicService.isRunning) return;

        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // The state extra is 0 for unplugged and 1 for plugged; a missing extra yields -1,
            // which falls to the default branch and does nothing.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    // Guarding on headsetPlugged keeps an unplug without a recorded plug-in from
                    // showing a toast or pausing.
                    if (headsetPlugged) {
                        headsetPlugged = false;
                        Toast.makeText(context, context.getString(R.string.headset_plug_out), Toast.LENGTH_SHORT).show();
                        // Headset was unplugged
                        if (AppConfig.pauseOnHeadsetUnplug) {
                            Intent pauseIntent = new Intent("csn.readnumber.musicplayer.action.PAUSE", null, context, MusicService.class);
                            context.startService(pauseIntent);
                        }
                    }
                    break;
                case 1:
                    // Headset was plugged in
                    headsetPlugged = true;
                    Toast.makeText(context, context.getString(R.string.headset_plug_in), Toast.LENGTH_SHORT).show();
                    if (AppConfig.playOnHeadsetPlug) {
                        Intent playIntent = new Intent("csn.readnumber.musicplayer.action.PLAY", null, context, MusicService.class);
                        context.startService(playIntent);
                    }
                    break;
                default:
                    break;
            }
        }

        // Pause if headset was unplugged
        if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            // Noisy audio pauses only if the same setting used for unplugging is on.
            if (AppConfig.pauseOnHeadsetUnplug) {
                Intent pauseIntent = new Intent("csn.readnumber.musicplayer.action.PAUSE", null, context, MusicService.class);
                context.startService(pauseIntent);
            }
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only key-down events act, so a press followed by its release triggers one command
            // rather than two.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return;

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // The headset hook and play/pause keys both send a toggle, and that intent
                    // carries a headset_toggle extra set to true.
                    Intent toggleIntent = new Intent("csn.musicplayer.action.TOGGLE_PLAYBACK", null, context, MusicService.class);
                    toggleIntent.putExtra("headset_toggle", true);
                    context.startService(toggleIntent);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    Intent pauseIntent = new Intent("csn.readnumber.musicplayer.action.PAUSE", null, context, MusicService.class);
                    context.startService(pauseIntent);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    Intent playIntent = new Intent("csn.readnumber.musicplayer.action.PLAY", null, context, MusicService.class);
                    context.startService(playIntent);
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    Intent stopIntent = new Intent("csn.readnumber.musicplayer.action.STOP", null, context, MusicService.class);
                    context.startService(stopIntent);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Intent nextIntent = new Intent("csn.readnumber.musicplayer.action.SKIP", null, context, MusicService.class);
                    context.startService(nextIntent);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Intent prevIntent = new Intent("csn.readnumber.musicplayer.action.PREVIOUS", null, context, MusicService.class);
                    context.startService(prevIntent);
                    break;
                // Other key codes are ignored.
                default:
                    break;
            }
        }
    }
}
