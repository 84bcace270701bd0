/*
 * Glide target that turns a loaded bitmap into a circular RoundedBitmapDrawable and shows it in an
 * avatar view. Glide tracks the request against the view passed to the superclass. The finished
 * drawable goes to the separate avatarView stored in the imageView field.
 */
package readnumber.login;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarTarget extends BitmapImageViewTarget
{
    // shows the loaded bitmap as a circle in the second image view
    @Override
    protected void setResource(Bitmap bitmap)
    {
        // The activity's resources give the drawable the screen density, so the bitmap is scaled
        // to match the display.
        RoundedBitmapDrawable roundedbitmapdrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
        roundedbitmapdrawable.setCircular(true);
        imageView.setImageDrawable(roundedbitmapdrawable);
    }

    final LoginActivity activity;
    final ImageView imageView;

    AvatarTarget(LoginActivity loginactivity, ImageView imageview, ImageView avatarView)
    {
        super(imageview);
        activity = loginactivity;
        imageView = avatarView;
    }
}
