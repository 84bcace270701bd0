/*
 * Test helpers shared by the list tests. show hosts a fragment in a Robolectric activity, waitFor
 * polls a condition while running the main looper, and row lays a RecyclerView out so that an
 * adapter position has a bound view.
 */
package m.tri.readnumber.f_music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import m.tri.readnumber.R;

/** Test host for the browsing screens: a themed activity holding one fragment, and waits on its background loads. */
public class BrowseHost {

    public static AppCompatActivity show(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, so the views inflate with it. commitNow
        // adds the fragment synchronously, so its view exists when show returns.
        controller.get().setTheme(R.style.AppTheme_TranslucentStatus);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 rounds of 20 ms, about 10 s in all. The final assert fails the test if
        // the condition is still false.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The row at a position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // A 4000-pixel-tall layout binds many rows at once. A position that was not laid out gives
        // a null holder, and the next call then throws.
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
