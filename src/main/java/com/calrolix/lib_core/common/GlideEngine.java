/*
 * Adapts the picture selector's ImageEngine to Glide, through one lazily created shared engine.
 * Plain loads go straight into an ImageView, and folder covers and grid thumbnails are
 * center-cropped. The preview load decodes a Bitmap first, then picks the ordinary ImageView or
 * the subsampling view for long images, and drives the callback's loading indicator from start to
 * end. Every request starts from Glide.with(context), so it follows that context's lifecycle.
 */
package com.calrolix.lib_core.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading through Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Stays null until createGlideEngine is first called, and holds the one shared engine after
     * that.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the engine only while the field is still null and returns that same object on every
     * later call.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Without asBitmap, Glide picks the decoded type itself, so an animated image can play
        // here.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The preview shows a long image in longImageView and any other in imageView; the
        // callback's loading state ends when the bitmap arrives or fails.
        callback.onShowLoading();
        // asBitmap is needed because setResource reads the width and height of a Bitmap to choose
        // the view.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The superclass shows the error drawable, if any, and hiding the loader
                // afterwards keeps it from spinning after a failure.
                super.onLoadFailed(errorDrawable);
                callback.onHideLoading();
            }

            @Override
            protected void setResource(Bitmap resource) {
                // A null bitmap returns early, which leaves the loading indicator showing and both
                // views unchanged.
                if (resource == null) {
                    return;
                }
                callback.onHideLoading();
                // Exactly one of the two views ends up visible, chosen only by the bitmap's
                // dimensions.
                boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                if (isLongImage) {
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // The cached bitmap is reused rather than decoded again, and the state gives
                    // scale 0, center (0, 0) and no rotation.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are forced to a still bitmap and cropped to fill the view.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails are cropped like folder covers but keep Glide's default decoding.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
