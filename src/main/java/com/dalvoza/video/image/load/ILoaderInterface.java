/*
 * Declares the image-loading calls, grouped by source (URL, Uri, file, byte array or resource id)
 * and by shape (plain, circle, rounded corners, bordered, blurred). GlideLoader implements every
 * method with Glide, except loadForFresco, which uses Fresco. Most methods take the context as
 * Object so that one signature accepts an Activity, either Fragment type or a Context. The
 * IResourceTarget overloads report load failure or success back to the caller.
 */
package com.dalvoza.video.image.load;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public interface ILoaderInterface {

    void resumeRequests(Object context);

    void pauseRequests(Object context);

    /**
     * In GlideLoader, speed is the thumbnail size multiplier, e.g. 0.1f for a tenth-size preview.
     */
    void loadWithThumbnail(Object context, String url, ImageView imageView, float speed);

    /**
     * Unlike the other loads, the Uri comes before the context and the result goes to a Target.
     */
    void load(Uri uri, Object context, Target target);

    void load(String url, ImageView imageView);

    void load(Object context, String url, ImageView imageView);

    void load(Object context, String url, ImageView imageView, IResourceTarget listener);

    /**
     * erResId replaces the default error drawable for this load.
     */
    void load(Object context, String url, ImageView imageView, int erResId);

    void load(Object context, String url, ImageView imageView, int width, int height);

    void load(Object context, String url, Target<Drawable> target);

    /**
     * The only method that targets Fresco's view; GlideLoader installs a controller with no image
     * request when url is null.
     */
    void loadForFresco(String url, SimpleDraweeView draweeView);

    void load(Object context, byte[] imgArr, ImageView imageView);

    void load(File file, ImageView imageView);

    void load(Object context, Integer resId, ImageView imageView);

    /**
     * In GlideLoader, true bypasses the memory cache for this request only, leaving the disk cache
     * as configured.
     */
    void load(Object context, String url, ImageView imageView, boolean skipMemoryCache);

    void loadCircle(String url, ImageView imageView);

    void loadCircle(Object context, String url, ImageView imageView);

    void loadCircle(Object context, String url, ImageView imageView, IResourceTarget listener);

    void loadCircle(Object context, int resId, ImageView imageView);

    void loadCircle(Object context, String url, ImageView imageView, int erResId);

    void loadImgWithRadius(Object context, File file, ImageView imageView, int dp);

    void loadImgWithRadius(Object context, String url, ImageView imageView, int radius, IResourceTarget target);

    void loadImgWithRadius(Object context, String url, ImageView imageView, int radius);

    void loadImgWithRadiusAndCornerType(Object context, String url, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType);

    void loadImgWithRadiusAndCornerType(Object context, String url, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType, IResourceTarget listener);

    void loadImgWithRadius(Object context, Integer resId, ImageView imageView, int dp);

    void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor);

    void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor, IResourceTarget listener);

    void loadCircleImageWithBorder(Object context, int resId, ImageView imageView, int borderWidth, int borderColor);

    /**
     * borderColormRes is a colour resource id, resolved against the view's context, not a colour
     * value.
     */
    void loadImageByRoundBorder(Object context, String url, ImageView imageView, float radius, int borderColormRes, float borderWidth);

    void loadImageByRoundBorder(Object context, String url, ImageView imageView, float radius, int borderColorRes, float borderWidth, IResourceTarget listener);

    void loadImgWithRadiusBlurred(Object context, String url, ImageView imageView, int radius, int sampling);

    void loadImgWithBlurred(Object context, String url, ImageView imageView, int radius, int sampling);

    void loadNoPlaceholder(String url, ImageView imageView);
}
