package readnumber.app;

import android.content.Intent;

import m.tri.readnumber.R;

/**
 * Delayed task posted by Splash that opens MainActivity and finishes the splash, so Back does not
 * return to it.
 */
class SplashRunnable implements Runnable {
    @Override
    public void run() {
        Intent i = new Intent(splash, MainActivity.class);
        splash.startActivity(i);
        splash.finish();
        // Called right after startActivity and finish, so the scale-and-fade animations apply to
        // this switch.
        splash.overridePendingTransition(R.anim.scale_and_fade_in, R.anim.scale_and_fade_out);
    }

    SplashRunnable(Splash splash) {
        this.splash = splash;
    }

    final Splash splash;
}
