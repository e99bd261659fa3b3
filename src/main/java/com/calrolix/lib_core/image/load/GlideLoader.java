/*
 * Implements ILoaderInterface on top of Glide, with one Fresco path for SimpleDraweeView. Each
 * Glide method resolves a RequestManager from a loosely typed owner through getRequestManager,
 * starts from the shared normalOptions, adds a cross-fade, and may add an error drawable, a size,
 * a transformation or a listener before loading into the target. Shorter overloads fill in
 * defaults and delegate to the fuller ones. pauseRequests and resumeRequests act on the same
 * per-owner manager, so they must be given the same owner that was used to start the loads.
 */
package com.calrolix.lib_core.image.load;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *
 * 根据Fragment、Activity的生命周期设置加载状态
 */


public class GlideLoader implements ILoaderInterface {


    // 图片加载失败时的默认资源Id
    private final int loadingDefaultResId =  com.calrolix.lib_core.R.drawable.shape_10p_ffffff_ffffff_4dp;
    /**
     * Shared by every Glide request in this class: it sets the default error drawable, allows the
     * memory cache, and caches only the decoded, transformed resource on disk. As a result, the
     * same url with different transformations is stored as separate disk entries.
     */
    private RequestOptions normalOptions = new RequestOptions()
            .error(loadingDefaultResId)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    @Override
    public void load(Object context, String url, ImageView target) {
        // A null listener means no callbacks are added to the request.
        load(context, url, target, null);
    }


    @Override
    public void loadForFresco(String url, SimpleDraweeView simpleDraweeView) {

        // A null url still installs a new controller, built without any image request, in place of
        // the view's current one; a non-null url goes on to Uri.parse.
        if (null == url) {
            DraweeController ctl = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(ctl);
            return;
        }

        Uri imageUri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .build();
        // Passing the view's current controller lets Fresco reuse that controller instance rather
        // than allocate a new one.
        PipelineDraweeControllerBuilder build = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(imageRequest);
        DraweeController ctl = build.build();
        simpleDraweeView.setController(ctl);
    }

    @Override
    public void load(Object context, String url, Target<Drawable> target) {
        RequestManager requestManager = getRequestManager(context);
        // Loads into a caller-supplied Target<Drawable> rather than a view, so the target decides
        // the size and how the drawable is shown.
        requestManager.load(url).apply(normalOptions).error(loadingDefaultResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(Uri url, Object context, Target imageView) {
        // A Uri model into a raw Target; otherwise the same options as the url overload.
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(url).apply(normalOptions).error(loadingDefaultResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void load(String url, ImageView target) {
        // The view's own Context becomes the lifecycle owner; getRequestManager's first matching
        // type decides how it is bound.
        load(target.getContext(), url, target);
    }

    @Override
    public void loadNoPlaceholder(String url, ImageView target) {
        // noPlaceholder sets no placeholder of its own, so it ends up with exactly the options of
        // the url load.
        noPlaceholder(target.getContext(), url, target);
    }

    @Override
    public void load(Object context, String url, ImageView target, final IResourceTarget listener) {
        RequestManager requestManager = getRequestManager(context);
        RequestBuilder<Drawable> builder = requestManager.load(url).apply(normalOptions)
                .transition(DrawableTransitionOptions.withCrossFade());
        if (null != listener) {
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadFailed(e, model, target, isFirstResource);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    return false;
                }
            });
        }
        builder.into(target);
    }

    public void noPlaceholder(Object context, String url, ImageView target) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(url).apply(normalOptions).error(loadingDefaultResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(Object context, String url, ImageView target, @DrawableRes int placeholder) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(url).apply(normalOptions).error(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(Object context, String url, ImageView target, int width, int height) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(url).apply(normalOptions).error(loadingDefaultResId)
                .override(width, height)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(Object context, byte[] image, ImageView target) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(image).apply(normalOptions).error(loadingDefaultResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(File file, ImageView target) {
        // The lifecycle owner comes from the view's Context because no owner is passed in.
        RequestManager requestManager = getRequestManager(target.getContext());
        requestManager.load(file).apply(normalOptions).error(loadingDefaultResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(Object context, Integer resourceId, ImageView target) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(resourceId).apply(normalOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void load(Object context, String url, ImageView target, boolean isDiskCacheStrategyAll) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(url).apply(normalOptions).error(loadingDefaultResId)
                .skipMemoryCache(isDiskCacheStrategyAll)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView target) {
        // Delegates with a null listener.
        loadCircle(context, url, target, null);
    }

    @Override
    public void loadCircle(String url, ImageView target) {
        loadCircle(target.getContext(), url, target);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView target, final IResourceTarget listener) {

        RequestManager requestManager = getRequestManager(context);
        // circleCrop is applied after normalOptions, so the cropped resource is what the RESOURCE
        // disk cache stores.
        RequestBuilder builder = requestManager.load(url).apply(normalOptions).error(loadingDefaultResId).circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade());
        if (null != listener) {
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadFailed(e, model, target, isFirstResource);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    return false;
                }
            });
        }
        builder.into(target);
    }

    @Override
    public void loadCircle(Object context, int drawable, ImageView target) {
        RequestManager requestManager = getRequestManager(context);
        // A drawable resource id cropped to a circle; the error drawable still comes from
        // normalOptions.
        requestManager.load(drawable).apply(normalOptions).circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadCircle(Object context, String url, ImageView target, int drawable) {
        RequestManager requestManager = getRequestManager(context);
        // The drawable argument replaces the default error drawable for this request.
        requestManager.load(url).apply(normalOptions).circleCrop().error(drawable)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadImgWithRadius(Object context, File file, final ImageView target, int radius) {
        // Reaches the File overload of loadImgWithRadiusAndCornerType, with all four corners
        // rounded.
        loadImgWithRadiusAndCornerType(context, file, target, radius, RoundedCornersTransformation.CornerType.ALL);
    }

    @Override
    public void loadImgWithRadius(Object context, String url, ImageView target, int radius) {
        // All corners rounded, no listener.
        loadImgWithRadiusAndCornerType(context, url, target, radius, RoundedCornersTransformation.CornerType.ALL, null);
    }
    @Override
    public void loadImgWithRadius(Object context, String url, ImageView target, int radius,  final IResourceTarget listener) {
        loadImgWithRadiusAndCornerType(context, url, target, radius, RoundedCornersTransformation.CornerType.ALL, listener);
    }

    @Override
    public void loadImgWithRadiusAndCornerType(Object context, String url, final ImageView target, int radius,
                                               RoundedCornersTransformation.CornerType cornerType) {
        // Fills in a null listener for the fuller overload.
        loadImgWithRadiusAndCornerType(context, url, target, radius, cornerType, null);
    }

    @Override
    public void loadImgWithRadiusAndCornerType(Object context, String url, final ImageView target, int radius,
                                               RoundedCornersTransformation.CornerType cornerType, final IResourceTarget listener) {

        RequestManager requestManager = getRequestManager(context);
        // The rounding transformation from TransformUtil is applied on top of normalOptions; the
        // error drawable is the default from normalOptions.
        RequestBuilder builder = requestManager.load(url).apply(normalOptions).transform(TransformUtil.withRadiusAndCornerType(radius, cornerType))
                .transition(DrawableTransitionOptions.withCrossFade());
        if (null != listener) {
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (null != listener) {
                        listener.onLoadFailed(e, model, target, isFirstResource);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (null != listener) {
                        listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                    return false;
                }
            });
        }
        builder.into(target);
    }

    /**
     * The File version has no listener and sets the default error drawable explicitly; it is the
     * target of loadImgWithRadius with a File.
     */
    public void loadImgWithRadiusAndCornerType(Object context, File url, final ImageView target, int radius,
                                               RoundedCornersTransformation.CornerType cornerType) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.load(url).apply(normalOptions).error(loadingDefaultResId)
                .transform(TransformUtil.withRadiusAndCornerType(radius, cornerType))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadImgWithRadius(Object context, Integer resourceId, ImageView target, int radius) {
        RequestManager requestManager = getRequestManager(context);
        // Resource-id images are rounded on all corners in the same way as url images.
        requestManager.load(resourceId).apply(normalOptions).transform(TransformUtil.withRadiusAndCornerType(radius, RoundedCornersTransformation.CornerType.ALL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadCircleImageWithBorder(Object activity, String url, ImageView target, float borderDp, int borderColor) {
        // Delegates with a null listener.
        loadCircleImageWithBorder(activity, url, target, borderDp, borderColor, null);
    }

    @Override
    public void loadCircleImageWithBorder(final Object activity, String url, final ImageView target, float borderDp, int borderColor, final IResourceTarget listener) {
        RequestManager requestManager = getRequestManager(activity);
        // The border is built with the view's own Context, so any lifecycle owner accepted by
        // getRequestManager works here.
        RequestBuilder builder = requestManager.load(url).apply(normalOptions).transform(TransformUtil.withCircleBorder(target.getContext(), borderDp, borderColor))
                .transition(DrawableTransitionOptions.withCrossFade());
        if (null != listener) {
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (null != listener) {
                        listener.onLoadFailed(e, model, target, isFirstResource);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (null != listener) {
                        listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                    return false;
                }
            });
        }
        builder.into(target);
    }

    @Override
    public void loadCircleImageWithBorder(Object activity, int drawable, ImageView target, int borderDp, int borderColor) {
        RequestManager requestManager = getRequestManager(activity);
        // The border is built with the view's own Context. The int borderDp is widened to the border width argument.
        requestManager.load(drawable).apply(normalOptions).transform(TransformUtil.withCircleBorder(target.getContext(), borderDp, borderColor))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadImageByRoundBorder(Object activity, String url, ImageView target, float radiusDp, int borderColorResId, float borderWidthDp) {
        // Delegates with a null listener.
        loadImageByRoundBorder(activity, url, target, radiusDp, borderColorResId, borderWidthDp, null);
    }

    @Override
    public void loadImageByRoundBorder(final Object activity, String url, final ImageView target, float radiusDp, int borderColorResId, float borderWidthDp, final IResourceTarget listener) {
        RequestManager requestManager = getRequestManager(activity);
        // borderColorResId is a color resource id, resolved here through the view's Context.
        final RequestBuilder builder = requestManager.load(url).apply(normalOptions)
                .transform(TransformUtil.withRoundRectBorder(radiusDp, ContextCompat.getColor(target.getContext(), borderColorResId), borderWidthDp))
                .transition(DrawableTransitionOptions.withCrossFade());
        if (null != listener) {
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (null != listener) {
                        listener.onLoadFailed(e, model, target, isFirstResource);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (null != listener) {
                        listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                    return false;
                }
            });
        }
        builder.into(target);
    }

    @Override
    public void loadWithThumbnail(Object activity, String url, ImageView target, float sizeMultiplier) {
        RequestManager requestManager = getRequestManager(activity);
        // thumbnail loads the same url at the target size times sizeMultiplier and shows it until
        // the full image arrives; for example, 0.1 on a 500px view gives a 50px preview. Glide
        // expects a multiplier between 0 and 1.
        requestManager.load(url).thumbnail(sizeMultiplier).apply(normalOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadImgWithRadiusBlurred(Object activity, String url, ImageView target, int radiusPx, int blurredPx) {
        RequestManager requestManager = getRequestManager(activity);
        // Both pixel values are passed unchanged to TransformUtil, which builds the combined
        // transformation.
        requestManager.load(url).apply(normalOptions).transform(TransformUtil.withRadiusBlurred(radiusPx, blurredPx))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    @Override
    public void loadImgWithBlurred(Object activity, String url, ImageView target, int blurredNum, int sampling) {
        RequestManager requestManager = getRequestManager(activity);
        // blurredNum and sampling are passed as given to TransformUtil.withBlurred.
        requestManager.load(url).apply(normalOptions).transform(TransformUtil.withBlurred(blurredNum, sampling))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }


    /**
     * Checks Activity, then the androidx Fragment, then the framework Fragment, then any Context,
     * and the first match picks the Glide.with overload. Any other type, including null (for which
     * every instanceof test is false), throws IllegalArgumentException.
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
            throw new IllegalArgumentException("context type is no correct");
        }
        return requestManager;
    }


    @Override
    public void resumeRequests(Object context) {
        RequestManager requestManager = getRequestManager(context);
        // Restarts requests on the manager for this owner; it is the counterpart of pauseRequests
        // for the same owner.
        requestManager.resumeRequests();
    }

    @Override
    public void pauseRequests(Object context) {
        RequestManager requestManager = getRequestManager(context);
        // Pauses every request that goes through this owner's manager. They stay paused until
        // resumeRequests is called with the same owner.
        requestManager.pauseRequests();
    }


}
