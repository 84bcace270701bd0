// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable), which no registry here serves:
// a rounded rectangle in the given colour with the text centred on it in white.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import java.util.Arrays;

public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color, float radius, int width, int height) {
        super(roundRect(radius));
        this.text = text;
        getPaint().setColor(color);
        // The text uses the default typeface here, while TextDrawable's own builder starts from
        // sans-serif-light unless a font is set.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setIntrinsicWidth(width);
        setIntrinsicHeight(height);
    }

    private static RoundRectShape roundRect(float radius) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return new RoundRectShape(radii, null, null);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        super.onDraw(shape, canvas, paint);
        float width = shape.getWidth();
        float height = shape.getHeight();
        textPaint.setTextSize(Math.min(width, height) / 2f);
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, width / 2f, baseline, textPaint);
    }

    public static class Builder {
        private int width = -1;
        private int height = -1;

        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(text, color, radius, width, height);
        }
    }
}
