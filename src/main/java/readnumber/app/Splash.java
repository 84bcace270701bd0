package readnumber.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import m.tri.readnumber.R;

/**
 * Launch screen that shows the logo sized to the screen width and, after 500 ms, hands off to
 * MainActivity through SplashRunnable.
 */
public class Splash extends Activity {
    private ImageView splashImage;
    private final int delayMillis = 500;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spash_layout);
        splashImage = (ImageView) findViewById(R.id.splashscreen);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int logoWidth = (int) (0.6 * dm.widthPixels);
        // Keeps the 964-by-339 proportion. A 1080-pixel-wide screen gives width 648 and height
        // 648*339/964 = 227 after integer division.
        int logoHeight = logoWidth * 339 / 964;
        Glide.with(splashImage.getContext())
                .load(Integer.valueOf(R.drawable.ic_logo))
                .override(logoWidth, logoHeight).fitCenter().dontAnimate()
                .into(splashImage);
        handler = new Handler();
        handler.postDelayed(new SplashRunnable(this), delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending SplashRunnable so a splash closed early never starts MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
