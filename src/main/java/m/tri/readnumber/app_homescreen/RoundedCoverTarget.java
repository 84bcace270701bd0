/*
 * A Glide target that shows a loaded cover bitmap with rounded corners in a row's cover view. It
 * uses the adapter's corner radius so the image matches the placeholder.
 */
package m.tri.readnumber.app_homescreen;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

class RoundedCoverTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final HomeAdapter adapter;
    final SongViewHolder holder;

    RoundedCoverTarget(HomeAdapter adapter, ImageView imageView, SongViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Wraps the bitmap in a RoundedBitmapDrawable and sets it on holder.coverView, the same
        // view HomeAdapter passes to the super constructor.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
        circularBitmapDrawable.setCornerRadius(adapter.cornerRadius);
        holder.coverView.setImageDrawable(circularBitmapDrawable);
    }
}
