/*
 * Declares the image-loading calls the app uses. Each takes a source (a URL or path string, Uri,
 * File, byte array or resource id) and puts the result into an ImageView, a Glide Target or a
 * Fresco SimpleDraweeView. Some overloads shape the image as a circle, rounded rectangle,
 * bordered, blurred or thumbnail image. Overloads that accept an IResourceTarget also report the
 * load's failure or ready result back to the caller. Every method returns void, so results arrive
 * only through the view, target or callback.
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
 * ImageManager implements this type and stores its backing loader as this type, so a new method
 * added here must also be implemented and forwarded there.
 */
public interface ILoaderInterface {
    /**
     * context is typed Object, so the compiler accepts any value here; the implementation decides
     * which kinds of object are usable.
     */
    void load(Object context, String imageUrl, ImageView imageView);

    /**
     * The only Fresco entry point: it takes no context and draws into a SimpleDraweeView instead
     * of an ImageView.
     */
    void loadForFresco(String imageUrl, SimpleDraweeView draweeView);

    /**
     * Delivers into a caller-supplied Glide Target<Drawable>, so the caller receives the drawable
     * instead of a view being filled.
     */
    void load(Object context, String url, Target<Drawable> target);

    /**
     * Unlike the other overloads, the source comes first and the context second, and Target is
     * used as a raw type.
     */
    void load(Uri uri, Object context, Target target);

    /**
     * 加载图片
     */
    void load(String imageUrl, ImageView imageView);

    /**
     * 没有占位图
     */
    void loadNoPlaceholder(String imageUrl, ImageView imageView);

    /**
     * 加载本地文件
     */
    void load(File file, ImageView imageView);

    /**
     * Context-free circle variant, beside the overloads further down that take a context.
     */
    void loadCircle(String imageUrl, ImageView imageView);

    /**
     * The IResourceTarget receives onLoadFailed or onResourceReady for this request, in addition
     * to the image being set on the view.
     */
    void load(Object context, String imageUrl, ImageView imageView, IResourceTarget target);

    /**
     * 加载图片，带占位图
     */
    void load(Object context, String imageUrl, ImageView imageView, int defaultImg);

    /**
     * 加载图片，带占位图和错误图
     */
    void load(Object context, String imageUrl, ImageView imageView, int defaultImg, int errorImg);

    /**
     * Loads from an in-memory byte array instead of a path or URL.
     */
    void load(Object context, byte[] imageData, ImageView imageView);

    /**
     * resId is a boxed Integer, so a plain int passed in the second slot resolves to this overload
     * rather than to the String or byte[] ones.
     */
    void load(Object context, Integer resId, ImageView imageView);


    /**
     * What cancel does is left to the implementation; ImageManager passes it through untouched.
     */
    void load(Object context, String imageUrl, ImageView imageView, boolean cancel);

    /**
     * 圆形图片
     */
    void loadCircle(Object context, String imageUrl, ImageView imageView);

    /**
     * 圆形图片
     */
    void loadCircle(Object context, String imageUrl, ImageView imageView, IResourceTarget target);

    /**
     * 圆形图片
     */
    void loadCircle(Object context, int drawablbeId, ImageView imageView);

    /**
     * 圆形图片
     */
    void loadCircle(Object context, String imageUrl, ImageView imageView, int defaultImg);

    /**
     * 加载圆角图片
     */
    void loadImgWithRadius(Object context, String imageUrl, ImageView imageView, int radius);

    /**
     * 加载圆角图片
     */
    void loadImgWithRadius(Object context, File imageFile, ImageView imageView, int radius);

    /**
     * 加载圆角图片
     */
    void loadImgWithRadius(Object context, String imageUrl, ImageView imageView, int radius, IResourceTarget target);

    /**
     * 加载圆角图片
     */
    void loadImgWithRadiusAndCornerType(Object context, String imageUrl, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType);

    /**
     * Same as the five-argument version above, but also reports the outcome to the
     * IResourceTarget.
     */
    void loadImgWithRadiusAndCornerType(Object context, String imageUrl, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType, IResourceTarget target);

    /**
     * 加载圆角图片
     */
    void loadImgWithRadius(Object context, Integer resourceId, ImageView imageView, int radius);

    /**
     * 加载圆形图片：带边框
     *
     * @param context     上下文
     * @param url         图片url
     * @param imageView   目标imageview
     * @param borderWidth 边框宽度:dp
     * @param borderColor 边框color
     */
    void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor);

    /**
     * 加载圆形图片：带边框
     *
     * @param context     上下文
     * @param url         图片url
     * @param imageView   目标imageview
     * @param borderWidth 边框宽度:dp
     * @param borderColor 边框color
     */
    void loadCircleImageWithBorder(Object context, String url, ImageView imageView, float borderWidth, int borderColor, IResourceTarget target);

    /**
     * 加载圆形图片：带边框
     *
     * @param context     上下文
     * @param resourceId  图片R.id
     * @param imageView   目标imageview
     * @param borderWidth 边框宽度:dp
     * @param borderColor 边框color
     */
    void loadCircleImageWithBorder(Object context, int resourceId, ImageView imageView, int borderWidth, int borderColor);

    /**
     * 加载边框
     */
    void loadImageByRoundBorder(Object context, String url, ImageView imageView, float roadius, int borderColor, float borderWidth);

    /**
     * 加载边框
     */
    void loadImageByRoundBorder(Object context, String url, ImageView imageView, float roadius, int borderColor, float borderWidth, IResourceTarget target);

    /**
     * 加载缩略图
     */
    void loadWithThumbnail(Object context, String filePath, ImageView imageView, float multiplier);

    /**
     * 图片模糊变换（并缩放成圆角）
     */
    void loadImgWithRadiusBlurred(Object context, String url, ImageView imageView, int radius, int blurRadius);

    /**
     * 图片模糊变换
     */
    void loadImgWithBlurred(Object context, String url, ImageView imageView, int blurRadius, int sampling);

    /**
     * 恢复请求
     */
    void resumeRequests(Object context);

    /**
     * 暂停请求。
     * 可以配合列表滑动，使用该方法用来停止不可见字段的请求
     */
    void pauseRequests(Object context);


}
