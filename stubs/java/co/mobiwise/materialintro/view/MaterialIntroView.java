// Stand-in for MaterialIntroView (co.mobiwise.materialintro), which no registry here serves: the builder takes every
// setting and show() shows nothing.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.view.View;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView {

    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder setMaskColor(int color) {
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity gravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        public Builder setTarget(View target) {
            return this;
        }

        /**
         * The id is dropped here; MaterialIntroView itself records each usage id so that a tip
         * with that id is shown only once.
         */
        public Builder setUsageId(String usageId) {
            return this;
        }

        public void show() {
            // The tip is never shown.
        }
    }
}
