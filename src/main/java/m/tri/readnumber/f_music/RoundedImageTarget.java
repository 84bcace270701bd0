/*
 * Glide target that rounds the corners of loaded cover bitmaps for HotMusicAdapter rows.
 * setResource wraps the bitmap in a RoundedBitmapDrawable with the adapter's corner radius and
 * sets it on the holder's cover view.
 */
package m.tri.readnumber.f_music;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

class RoundedImageTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final HotMusicAdapter adapter;
    final SongViewHolder holder;

    RoundedImageTarget(HotMusicAdapter adapter, ImageView imageView, SongViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
        circularBitmapDrawable.setCornerRadius(adapter.cornerRadius);
        holder.cover.setImageDrawable(circularBitmapDrawable);
    }

}
