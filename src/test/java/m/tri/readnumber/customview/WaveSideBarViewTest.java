/*
 * Tests that WaveSideBarView, laid out at 40x260, reports a letter only when the touched letter
 * changes, gives the last letter for a touch below the bar, and reports again on a new touch after
 * the finger is lifted.
 */
package m.tri.readnumber.customview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaveSideBarViewTest {

    @Test
    public void touchPicksLetterUnderFingerOnce() {
        WaveSideBarView bar = new WaveSideBarView(RuntimeEnvironment.getApplication(), null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 260);
        final List<String> letters = new ArrayList<>();
        bar.setOnTouchLetterChangeListener(new LetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                letters.add(letter);
            }
        });

        // Traced against the expected [A, C, Z, Z]: y 5 reports A, y 8 is still A so nothing is
        // added, y 25 reports C, y 400 lies below the bar and reports Z, and a new DOWN at 255
        // after UP reports Z again.
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 8);
        touch(bar, MotionEvent.ACTION_MOVE, 25);
        touch(bar, MotionEvent.ACTION_MOVE, 400);
        touch(bar, MotionEvent.ACTION_UP, 400);
        touch(bar, MotionEvent.ACTION_DOWN, 255);

        assertEquals("[A, C, Z, Z]", letters.toString());
    }

    /**
     * x 20 is the middle of the 40px-wide bar, so only y picks the letter.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, y, 0));
    }
}
