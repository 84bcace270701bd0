/*
 * Second-stage Glide target that CoverImageTarget uses for embedded artwork; it shows each loaded
 * bitmap as a rounded drawable.
 */
package m.tri.readnumber.playlist;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedCoverTarget extends BitmapImageViewTarget {

    final CoverImageTarget parentTarget;

    RoundedCoverTarget(CoverImageTarget parentTarget, ImageView view) {
        super(view);

        this.parentTarget = parentTarget;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory
                .create(parentTarget.adapter.context.getResources(), resource);

        bitmapDrawable.setCornerRadius(parentTarget.adapter.cornerRadius);

        parentTarget.holder.cover.setImageDrawable(bitmapDrawable);
    }
}
