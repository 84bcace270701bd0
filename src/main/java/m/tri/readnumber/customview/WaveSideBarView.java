/*
 * Draws the letters A to Z evenly down the view's height and maps a touch's y position to one of
 * them. The listener is called only when the touched letter changes during a press; choose
 * remembers the last letter reported until the gesture ends.
 */
package m.tri.readnumber.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

// A-Z index bar: touching or dragging over a letter hands it to the listener
public class WaveSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener listener;
    /**
     * Index of the letter last reported in the current gesture, or -1 between gestures.
     */
    private int choose = -1;

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setmTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnTouchLetterChangeListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Centres the text in each slot. Because ascent is negative, with itemHeight 20, ascent
        // -11 and descent 3, the baseline sits at 10 + 4 = 14 from the slot top.
        float baseline = itemHeight / 2 - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot from y. At height 520 each slot is 20 px, so y 100 gives 100/520*26 = 5, which is
        // "F". Touches above or below the view are clamped to 0..25.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Holding or dragging within one slot reports that letter once. The letter is not
                // recorded while no listener is set.
                if (index != choose && listener != null) {
                    choose = index;
                    listener.onLetterChanged(LETTERS[index]);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture, so touching the same letter
                // again later reports it again.
                choose = -1;
        }
        // Returning true keeps the rest of the gesture's move events coming to this view.
        return true;
    }
}
