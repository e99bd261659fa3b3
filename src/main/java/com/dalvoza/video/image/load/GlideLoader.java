/*
 * Implements the image-loading interface on top of Glide, plus one Fresco path for
 * SimpleDraweeView. Each Glide method resolves a RequestManager from an untyped context through
 * getRequestManager and loads a URL, Uri, file, byte array or resource. It then applies the shared
 * normalOptions, may add a crop, a TransformUtil transformation, an error drawable, a size or a
 * cache override, and ends with a cross-fade into the view or target. Shorter overloads fill in
 * the view's own context, CornerType.ALL or a null listener and delegate to a fuller variant. A
 * supplied listener is wrapped in a RequestListener that forwards both callbacks and returns
 * false, so Glide still sets the image itself.
 */
package com.dalvoza.video.image.load;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalvoza.video.R;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideLoader implements ILoaderInterface {

    /**
     * Error drawable fed into normalOptions; it sits above normalOptions because field
     * initializers run in textual order, and swapping them would build the options with 0 instead
     * of this id.
     */
    private int loadingDefaultRes = R.drawable.bg_ad_unbind;

    /**
     * Applied to every Glide request here: an error image, memory cache left on, and a disk cache
     * holding the decoded, transformed resource. Options chained after apply override these, so a
     * later error(erResId) or skipMemoryCache(true) wins over the value set here.
     */
    private RequestOptions normalOptions = new RequestOptions()
            .error(loadingDefaultRes)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Pause and resume act on the RequestManager resolved for the given context, so callers pass
     * the same Activity, Fragment or Context object to both to reach the same requests.
     */
    @Override
    public void resumeRequests(Object context) {
        getRequestManager(context).resumeRequests();
    }

    @Override
    public void pauseRequests(Object context) {
        getRequestManager(context).pauseRequests();
    }

    @Override
    public void loadWithThumbnail(Object context, String url, ImageView imageView, float speed) {
        // thumbnail(speed) also loads a copy at that fraction of the target size, shown until the
        // full image arrives; 0.25f requests a quarter-size preview.
        RequestBuilder builder = getRequestManager(context).load(url).thumbnail(speed);
        builder.apply(normalOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void load(Uri uri, Object context, Target target) {
        // Loads into a caller-supplied Target instead of an ImageView; the raw RequestBuilder and
        // Target types leave the resource type unchecked.
        RequestBuilder builder = getRequestManager(context).load(uri)
                .apply(normalOptions).error(loadingDefaultRes);
        builder.transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(Object context, String url, Target<Drawable> target) {
        // Typed Target<Drawable> counterpart of the Uri load, taking a URL string instead.
        RequestBuilder<Drawable> builder = getRequestManager(context).load(url);
        builder.apply(normalOptions).error(loadingDefaultRes)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(String url, ImageView imageView) {
        // No context is passed, so getRequestManager receives the view's own context and picks its
        // branch from that object's type.
        load(imageView.getContext(), url, imageView);
    }

    @Override
    public void load(Object context, String url, ImageView imageView) {
        // The cast selects the listener overload, which then adds no RequestListener because the
        // listener is null.
        load(context, url, imageView, (IResourceTarget) null);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, final IResourceTarget listener) {
        // No error() is chained after apply here, so the error image comes only from
        // normalOptions.
        RequestBuilder builder = getRequestManager(context).load(url)
                .apply(normalOptions)
                .transition(DrawableTransitionOptions.withCrossFade());
        if (listener != null) {
            // Each callback passes every argument through unchanged and returns false, which
            // leaves Glide to put the error image or the loaded drawable into the view as usual.
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    listener.onLoadFailed(e, o, target, b);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    listener.onResourceReady(drawable, o, target, dataSource, b);
                    return false;
                }
            });
        }
        builder.into(imageView);
    }

    @Override
    public void loadNoPlaceholder(String url, ImageView imageView) {
        noPlaceholder(imageView.getContext(), url, imageView);
    }

    public void noPlaceholder(Object context, String url, ImageView imageView) {
        // Builds the same request as the plain URL load without a listener, plus an explicit
        // default error image; no placeholder is set here or in normalOptions.
        RequestBuilder<Drawable> builder = getRequestManager(context).load(url);
        builder.apply(normalOptions).error(loadingDefaultRes)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, int erResId) {
        RequestBuilder<Drawable> builder = getRequestManager(context).load(url);
        // error(erResId) is chained after apply, so it replaces the default error drawable for
        // this load.
        builder.apply(normalOptions).error(erResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, int width, int height) {
        // override makes Glide size the image for width by height pixels instead of the view's
        // measured size.
        getRequestManager(context).load(url)
                .apply(normalOptions).error(loadingDefaultRes)
                .override(width, height)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadForFresco(String url, SimpleDraweeView draweeView) {
        // A null URL still installs a new controller, built without an image request, so the view
        // is left with nothing to load; setOldController lets Fresco reuse the existing
        // controller.
        if (url == null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .build();
            draweeView.setController(controller);
        } else {
            // The URL string is parsed into a Uri as it stands, with no checking or rewriting.
            ImageRequest imageRequest =
                    ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(url))
                            .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            draweeView.setController(controller);
        }
    }

    @Override
    public void load(Object context, byte[] imgArr, ImageView imageView) {
        // Same request shape as the URL load, except the model is an in-memory array of encoded
        // image bytes.
        RequestBuilder<Drawable> builder = getRequestManager(context).load(imgArr);
        builder.apply(normalOptions).error(loadingDefaultRes)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void load(File file, ImageView imageView) {
        // Takes its request manager from the view's context since this overload receives no
        // context.
        RequestBuilder<Drawable> builder = getRequestManager(imageView.getContext()).load(file);
        builder.apply(normalOptions).error(loadingDefaultRes)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void load(Object context, Integer resId, ImageView imageView) {
        // No explicit error() call, so the default error image still comes from normalOptions.
        getRequestManager(context).load(resId)
                .apply(normalOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void load(Object context, String url, ImageView imageView, boolean skipMemory) {
        RequestBuilder<Drawable> builder = getRequestManager(context).load(url);
        // skipMemoryCache(skipMemory) overrides the false in normalOptions; passing true makes
        // this request bypass Glide's memory cache while the disk cache setting stays.
        builder.apply(normalOptions).error(loadingDefaultRes)
                .skipMemoryCache(skipMemory)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadCircle(String url, ImageView imageView) {
        loadCircle(imageView.getContext(), url, imageView);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView imageView) {
        loadCircle(context, url, imageView, null);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView imageView, final IResourceTarget listener) {
        // circleCrop is Glide's built-in crop to a circle with no border; it is chained after
        // apply, so it is added on top of the shared options.
        RequestBuilder builder = getRequestManager(context).load(url)
                .apply(normalOptions).error(loadingDefaultRes).circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade());
        if (listener != null) {
            // Same forwarding listener as the plain load; returning false lets Glide still show
            // the circle-cropped image or the error drawable.
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    listener.onLoadFailed(e, o, target, b);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    listener.onResourceReady(drawable, o, target, dataSource, b);
                    return false;
                }
            });
        }
        builder.into(imageView);
    }

    @Override
    public void loadCircle(Object context, int resId, ImageView imageView) {
        // The int resId is boxed and loaded as a resource model, then circle-cropped without a
        // listener.
        getRequestManager(context).load(resId)
                .apply(normalOptions)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView imageView, int erResId) {
        // The caller's error drawable, chained after apply, takes the place of the default one for
        // this circle load.
        getRequestManager(context).load(url)
                .apply(normalOptions)
                .circleCrop()
                .error(erResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadImgWithRadius(Object context, File file, ImageView imageView, int radius) {
        // Delegates to the public File variant, which is not declared in the interface; all four
        // corners get the radius.
        loadImgWithRadiusAndCornerType(context, file, imageView, radius, RoundedCornersTransformation.CornerType.ALL);
    }

    @Override
    public void loadImgWithRadius(Object context, String url, ImageView imageView, int radius) {
        // Passes a null listener, so the fullest String variant adds no RequestListener.
        loadImgWithRadiusAndCornerType(context, url, imageView, radius, RoundedCornersTransformation.CornerType.ALL, null);
    }

    @Override
    public void loadImgWithRadius(Object context, String url, ImageView imageView, int radius, IResourceTarget target) {
        loadImgWithRadiusAndCornerType(context, url, imageView, radius, RoundedCornersTransformation.CornerType.ALL, target);
    }

    @Override
    public void loadImgWithRadiusAndCornerType(Object context, String url, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        loadImgWithRadiusAndCornerType(context, url, imageView, radius, cornerType, null);
    }

    @Override
    public void loadImgWithRadiusAndCornerType(Object context, String url, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType, final IResourceTarget listener) {
        // TransformUtil builds the rounded-corner transformation from radius and cornerType; with
        // the RESOURCE disk strategy the rounded result is what gets cached.
        RequestBuilder builder = getRequestManager(context).load(url)
                .apply(normalOptions)
                .transform(TransformUtil.withRadiusAndCornerType(radius, cornerType))
                .transition(DrawableTransitionOptions.withCrossFade());

        if (listener != null) {
            // Forwards both callbacks and returns false, so the rounded image or error drawable
            // still reaches the view.
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    if (listener != null) {
                        listener.onLoadFailed(e, o, target, b);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    if (listener != null) {
                        listener.onResourceReady(drawable, o, target, dataSource, b);
                    }
                    return false;
                }
            });
        }

        builder.into(imageView);
    }

    public void loadImgWithRadiusAndCornerType(Object context, File file, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // Unlike the String variant it takes no listener and chains the default error image
        // explicitly.
        getRequestManager(context).load(file)
                .apply(normalOptions).error(loadingDefaultRes)
                .transform(TransformUtil.withRadiusAndCornerType(radius, cornerType))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadImgWithRadius(Object context, Integer resId, ImageView imageView, int dp) {
        // The dp argument is passed straight through as the corner radius, with CornerType.ALL.
        getRequestManager(context).load(resId)
                .apply(normalOptions)
                .transform(TransformUtil.withRadiusAndCornerType(dp, RoundedCornersTransformation.CornerType.ALL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor) {
        loadCircleImageWithBorder(context, url, imageView, borderWidth, borderColor, null);
    }

    @Override
    public void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor, final IResourceTarget listener) {
        // The border is sized with the view's context, so any context type that getRequestManager
        // accepts works here.
        RequestBuilder builder = getRequestManager(context).load(url)
                .apply(normalOptions)
                .transform(TransformUtil.withCircleBorder(imageView.getContext(), borderWidth, borderColor))
                .transition(DrawableTransitionOptions.withCrossFade());

        if (listener != null) {
            // Forwards both callbacks and returns false, so Glide still shows the bordered image
            // or the error drawable.
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    if (listener != null) {
                        listener.onLoadFailed(e, o, target, b);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    if (listener != null) {
                        listener.onResourceReady(drawable, o, target, dataSource, b);
                    }
                    return false;
                }
            });
        }

        builder.into(imageView);
    }

    @Override
    public void loadCircleImageWithBorder(Object context, int resId, ImageView imageView, int borderWidth, int borderColor) {
        // The int borderWidth widens to float for withCircleBorder; no listener and no extra error
        // drawable are added.
        getRequestManager(context).load(resId)
                .apply(normalOptions)
                .transform(TransformUtil.withCircleBorder(imageView.getContext(), borderWidth, borderColor))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Arguments run radius, colour resource, width, which differs from the circle-border methods'
     * width-then-colour order.
     */
    @Override
    public void loadImageByRoundBorder(Object context, String url, ImageView imageView, float radius, int borderColormRes, float borderWidth) {
        loadImageByRoundBorder(context, url, imageView, radius, borderColormRes, borderWidth, null);
    }

    @Override
    public void loadImageByRoundBorder(Object context, String url, ImageView imageView, float radius, int borderColorRes, float borderWidth, final IResourceTarget listener) {
        // borderColorRes is a color resource, resolved through ContextCompat with the view's
        // context.
        RequestBuilder builder = getRequestManager(context).load(url)
                .apply(normalOptions)
                .transform(TransformUtil.withRoundRectBorder(radius, ContextCompat.getColor(imageView.getContext(), borderColorRes), borderWidth))
                .transition(DrawableTransitionOptions.withCrossFade());
        if (listener != null) {
            // Forwards both callbacks and returns false, leaving Glide to set the result or the
            // error image.
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    if (listener != null) {
                        listener.onLoadFailed(e, o, target, b);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    if (listener != null) {
                        listener.onResourceReady(drawable, o, target, dataSource, b);
                    }
                    return false;
                }
            });
        }
        builder.into(imageView);
    }

    @Override
    public void loadImgWithRadiusBlurred(Object context, String url, ImageView imageView, int radius, int sampling) {
        // Radius and sampling go to TransformUtil unchanged; this method and the next differ only
        // in which factory builds the transformation.
        getRequestManager(context).load(url)
                .apply(normalOptions)
                .transform(TransformUtil.withRadiusBlurred(radius, sampling))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadImgWithBlurred(Object context, String url, ImageView imageView, int radius, int sampling) {
        getRequestManager(context).load(url)
                .apply(normalOptions)
                .transform(TransformUtil.withBlurred(radius, sampling))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Checks Activity and both Fragment types before the plain Context branch because an Activity
     * is also a Context; the narrower branches tie requests to that screen's lifecycle.
     */
    private RequestManager getRequestManager(Object context) {
        RequestManager requestManager;
        if (context instanceof Activity) {
            requestManager = Glide.with((Activity) context);
        } else if (context instanceof Fragment) {
            requestManager = Glide.with((Fragment) context);
        } else if (context instanceof android.app.Fragment) {
            requestManager = Glide.with((android.app.Fragment) context);
        } else if (context instanceof Context) {
            requestManager = Glide.with((Context) context);
        } else {
            // Any other type throws, and so does null, since instanceof is false for null.
            throw new IllegalArgumentException("context type is no correct");
        }
        return requestManager;
    }

}
