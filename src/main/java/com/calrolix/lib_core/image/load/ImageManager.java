/*
 * Forwards every ILoaderInterface call unchanged, with the same arguments in the same order, to
 * one backing loader created in the private constructor. Callers obtain the single instance
 * through getInstance(), whose holder class delays creation until the first call. baseLoader is
 * the only state, and no method does work of its own, so behavior, threading and null handling are
 * those of GlideLoader.
 */
package com.calrolix.lib_core.image.load;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Because this class implements the same interface as its backing loader, callers can use either
 * one; every new interface method needs a matching forward here.
 */
public class ImageManager implements ILoaderInterface {
    /**
     * Typed as the interface, so switching to another loader only means changing the constructor;
     * it is never reassigned in this class.
     */
    private ILoaderInterface baseLoader;

    /**
     * Each call returns the same instance, which is built on the first access.
     */
    public static ImageManager getInstance() {
        return INSTANCE.imageManager;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on first use, and class initialization
     * runs once even with concurrent callers, so exactly one ImageManager is created without
     * explicit locking.
     */
    private static class INSTANCE {
        private static final ImageManager imageManager = new ImageManager();
    }

    private ImageManager() {
        // Every request from every caller goes to this one GlideLoader.
        baseLoader = new GlideLoader();
    }

    @Override
    public void load(Object context, String imageUrl, ImageView imageView) {
        baseLoader.load(context, imageUrl, imageView);
    }

    @Override
    public void loadForFresco(String imageUrl, SimpleDraweeView draweeView) {
        // The Fresco view request also goes to the Glide-based loader, so handling for
        // SimpleDraweeView has to live in that loader.
        baseLoader.loadForFresco(imageUrl, draweeView);
    }

    @Override
    public void load(Object context, String url, Target<Drawable> target) {
        baseLoader.load(context, url, target);
    }

    @Override
    public void load(Uri uri, Object context, Target target) {
        // The raw Target is forwarded as it is, so no generic type check happens at this call.
        baseLoader.load(uri, context, target);
    }

    @Override
    public void load(String imageUrl, ImageView imageView) {
        baseLoader.load(imageUrl, imageView);
    }

    @Override
    public void loadNoPlaceholder(String imageUrl, ImageView imageView) {
        baseLoader.loadNoPlaceholder(imageUrl, imageView);
    }

    @Override
    public void load(File file, ImageView imageView) {
        baseLoader.load(file, imageView);
    }

    @Override
    public void loadCircle(String imageUrl, ImageView imageView) {
        baseLoader.loadCircle(imageUrl, imageView);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, IResourceTarget target) {
        // The callback is passed through unchanged, so onLoadFailed and onResourceReady arrive on
        // whatever thread the backing loader calls them on.
        baseLoader.load(context, url, imageView, target);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, int defaultImg) {
        baseLoader.load(context, url, imageView, defaultImg);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, int defaultImg, int errorImg) {
        baseLoader.load(context, url, imageView, defaultImg, errorImg);
    }

    @Override
    public void load(Object context, byte[] imageData, ImageView imageView) {
        baseLoader.load(context, imageData, imageView);
    }

    @Override
    public void load(Object context, Integer resId, ImageView imageView) {
        // The boxed Integer goes to the loader's Integer overload; a null resId is passed on as
        // null, because this method does no unboxing.
        baseLoader.load(context, resId, imageView);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, boolean cancel) {
        baseLoader.load(context, url, imageView, cancel);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView imageView) {
        baseLoader.loadCircle(context, url, imageView);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView imageView, IResourceTarget target) {
        baseLoader.loadCircle(context, url, imageView, target);
    }

    @Override
    public void loadCircle(Object context, int drawablbeId, ImageView imageView) {
        // Primitive int id, unlike load(Object, Integer, ImageView), so this path can never
        // receive null.
        baseLoader.loadCircle(context, drawablbeId, imageView);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView imageView, int defaultImg) {
        baseLoader.loadCircle(context, url, imageView, defaultImg);
    }

    @Override
    public void loadImgWithRadius(Object context, String imageUrl, ImageView imageView, int radius) {
        baseLoader.loadImgWithRadius(context, imageUrl, imageView, radius);
    }

    @Override
    public void loadImgWithRadius(Object context, File imageFile, ImageView imageView, int radius) {
        baseLoader.loadImgWithRadius(context, imageFile, imageView, radius);
    }

    @Override
    public void loadImgWithRadius(Object context, String imageUrl, ImageView imageView, int radius, IResourceTarget target) {
        baseLoader.loadImgWithRadius(context, imageUrl, imageView, radius, target);
    }

    @Override
    public void loadImgWithRadiusAndCornerType(Object context, String imageUrl, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        baseLoader.loadImgWithRadiusAndCornerType(context, imageUrl, imageView, radius, cornerType);
    }

    @Override
    public void loadImgWithRadiusAndCornerType(Object context, String imageUrl, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType, IResourceTarget target) {
        baseLoader.loadImgWithRadiusAndCornerType(context, imageUrl, imageView, radius, cornerType, target);
    }

    @Override
    public void loadImgWithRadius(Object context, Integer resourceId, ImageView imageView, int radius) {
        baseLoader.loadImgWithRadius(context, resourceId, imageView, radius);
    }

    @Override
    public void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor) {
        baseLoader.loadCircleImageWithBorder(context, url, imageView, borderWidth, borderColor);
    }

    @Override
    public void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor, IResourceTarget target) {
        baseLoader.loadCircleImageWithBorder(context, url, imageView, borderWidth, borderColor, target);
    }

    @Override
    public void loadCircleImageWithBorder(Object context, int resourceId, ImageView imageView, int borderWidth, int borderColor) {
        // This resource-id overload takes borderWidth as an int, while the URL variants take a
        // float; the int reaches the loader unchanged.
        baseLoader.loadCircleImageWithBorder(context, resourceId, imageView, borderWidth, borderColor);
    }

    @Override
    public void loadImageByRoundBorder(Object context, String url, ImageView imageView, float roadius, int borderColor, float borderWidth) {
        // The order here is radius, color, width, while loadCircleImageWithBorder takes width,
        // then color; an int color in a float slot still compiles, so check the order when
        // calling.
        baseLoader.loadImageByRoundBorder(context, url, imageView, roadius, borderColor, borderWidth);
    }

    @Override
    public void loadImageByRoundBorder(Object context, String url, ImageView imageView, float roadius, int borderColor, float borderWidth, IResourceTarget target) {
        baseLoader.loadImageByRoundBorder(context, url, imageView, roadius, borderColor, borderWidth, target);
    }

    @Override
    public void loadWithThumbnail(Object context, String filePath, ImageView imageView, float multiplier) {
        // multiplier goes straight to the loader; this class applies no range check to it.
        baseLoader.loadWithThumbnail(context, filePath, imageView, multiplier);
    }

    @Override
    public void loadImgWithRadiusBlurred(Object context, String url, ImageView imageView, int radius, int blurRadius) {
        baseLoader.loadImgWithRadiusBlurred(context, url, imageView, radius, blurRadius);
    }

    @Override
    public void loadImgWithBlurred(Object context, String url, ImageView imageView, int blurRadius, int sampling) {
        baseLoader.loadImgWithBlurred(context, url, imageView, blurRadius, sampling);
    }

    @Override
    public void resumeRequests(Object context) {
        // Counterpart of pauseRequests; both forward the given context object, and the caller is
        // responsible for pairing them.
        baseLoader.resumeRequests(context);
    }

    @Override
    public void pauseRequests(Object context) {
        baseLoader.pauseRequests(context);
    }
}
