// README start command: `mvn -q test -Dtest=PhoneStart` starts the app as a phone would, under Robolectric (the app's
// host here): the stand-in site runs and the JVM's proxy setting points at it, the launcher's Splash screen starts and
// hands over to MainActivity, then this prints what the screen shows (title, drawer entries, the home page's rows) and
// saves a screenshot (target/main-screen.png, or -Dscreenshot=<file>). It does the device's part and nothing more: the
// media store (MediaProvider), the media session link (DeviceMediaSession) and the equalizer (DeviceEqualizer).
package site;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import device.DeviceEqualizer;
import device.DeviceMediaSession;
import m.tri.readnumber.R;
import readnumber.app.MainActivity;
import readnumber.app.Splash;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {DeviceMediaSession.Session.class, DeviceMediaSession.Controller.class,
        DeviceEqualizer.class})
public class PhoneStart {

    @Test
    public void start() throws Exception {
        ChiasenhacSite.start();
        Robolectric.setupContentProvider(MediaProvider.class, "media"); // the device's media store
        try {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ViewGroup content = (ViewGroup) main.findViewById(R.id.content_frame);
            // the home page loads from the site on background threads
            for (int i = 0; i < 100 && texts(content, new StringBuilder()).length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }

            System.out.println("Title: " + main.getSupportActionBar().getTitle());
            System.out.println("Drawer:");
            ListView drawer = (ListView) main.findViewById(R.id.listview_drawer);
            for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                View row = drawer.getAdapter().getView(i, null, drawer);
                TextView title = (TextView) row.findViewById(R.id.menurow_title);
                System.out.println((drawer.getAdapter().isEnabled(i) ? "    " : "  ") + title.getText());
            }
            System.out.println("Home page:");
            System.out.print(texts(content, new StringBuilder()));

            View screen = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("screenshot", "target/main-screen.png")).getAbsoluteFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        } finally {
            ChiasenhacSite.stop();
        }
    }

    /** The texts shown: a list's row on one line, any other text on a line of its own. */
    static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView) {
            String row = line(view, new StringBuilder()).toString().trim();
            if (!row.isEmpty()) out.append("    ").append(row).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static StringBuilder line(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) line(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
