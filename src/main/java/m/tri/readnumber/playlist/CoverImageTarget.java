/*
 * Glide target that fills a song row's cover image. A bitmap that loads is shown as a rounded
 * drawable. When loading fails, a local song has its embedded artwork extracted and loaded through
 * a second Glide request into RoundedCoverTarget. Online songs, and local ones whose art can't be
 * read, get a rounded tile showing the title's first letter. Size, corner radius and colour
 * generator come from the owning PlaylistAdapter.
 */
package m.tri.readnumber.playlist;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;

import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;

class CoverImageTarget extends BitmapImageViewTarget {

    /**
     * Source of context, imageSize, cornerRadius and colorGenerator; RoundedCoverTarget also reads
     * these through this field.
     */
    final PlaylistAdapter adapter;

    final SongViewHolder holder;

    final Sourse song;

    CoverImageTarget(PlaylistAdapter adapter, ImageView view, SongViewHolder holder, Sourse song) {
        super(view);

        this.adapter = adapter;

        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory
                .create(adapter.context.getResources(), resource);

        bitmapDrawable.setCornerRadius(adapter.cornerRadius);

        holder.cover.setImageDrawable(bitmapDrawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A URL starting with http: or https: counts as online; any other value is treated as a
        // local file path.
        boolean isOnline = song.getUrl().startsWith("http:") || song.getUrl()
                .startsWith("https:");
        if (!isOnline) {

            String title = song.getTitle();
            // A blank title falls back to "C"; otherwise the first character is upper-cased, so
            // "abc" gives "A".
            String firstChar = StringUtils.isBlank(title) ? "C" : title.substring(0, 1);
            firstChar = firstChar.toUpperCase();

            // Fills in the shared generator lazily in case it was cleared; the same title key then
            // maps to the same tile colour each time.
            if (adapter.colorGenerator == null) adapter.colorGenerator = ColorGenerator.MATERIAL;
            int color = adapter.colorGenerator.getColor(title);

            // The tile is imageSize square with the adapter's corner radius, so it matches the
            // rounded covers.
            TextDrawable placeHolderDrawable = TextDrawable.builder().beginConfig().width(adapter.imageSize)
                    .height(adapter.imageSize).endConfig()
                    .buildRoundRect(firstChar, color, adapter.cornerRadius);

            try {
                // Local file: try the artwork embedded in the audio file
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                byte[] rawArt;
                try {
                    // setDataSource throws for a path it cannot open, which falls to the catch
                    // below and shows the letter tile.
                    retriever.setDataSource(song.getUrl());

                    rawArt = retriever.getEmbeddedPicture();
                } finally {
                    // The retriever is released in finally, so its resources are freed even when
                    // extraction throws.
                    retriever.release();
                }

                // The letter tile is both the placeholder and the error drawable, so it shows
                // while the art decodes and if the art can't be decoded. The URL signature keys
                // the cached result to this song.
                Glide.with(adapter.context).load(rawArt).asBitmap().signature(new StringSignature(song.getUrl()))
                        .error(placeHolderDrawable).placeholder(placeHolderDrawable).override(adapter.imageSize, adapter.imageSize)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().dontAnimate().into(new RoundedCoverTarget(this,
                        holder.cover));

            } catch (Exception ignore) {
                holder.cover.setImageDrawable(placeHolderDrawable);
            }
        } else {

            String title = song.getTitle();
            String firstChar = StringUtils.isBlank(title) ? "C" : title.substring(0, 1);
            firstChar = firstChar.toUpperCase();

            if (adapter.colorGenerator == null) adapter.colorGenerator = ColorGenerator.MATERIAL;
            int color = adapter.colorGenerator.getColor(title);

            TextDrawable placeHolderDrawable = TextDrawable.builder().beginConfig().width(adapter.imageSize)
                    .height(adapter.imageSize).endConfig()
                    .buildRoundRect(firstChar, color, adapter.cornerRadius);

            // Online songs skip embedded-art extraction and show the letter tile directly.
            holder.cover.setImageDrawable(placeHolderDrawable);

        }

    }

}
