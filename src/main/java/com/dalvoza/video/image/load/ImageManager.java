/*
 * A single, lazily created ImageManager implements ILoaderInterface and passes every call to one
 * backing loader built in its private constructor, with arguments unchanged and in the same order.
 * The overloads vary by source (String, File, Uri, byte array, Integer), by destination
 * (ImageView, Glide Target, Fresco SimpleDraweeView) and by shape options such as circle, radius,
 * corner type, border and blur. Optional IResourceTarget arguments carry result callbacks. Nothing
 * happens here except forwarding, so caching, threading and error behaviour all come from the
 * backing loader.
 */
package com.dalvoza.video.image.load;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageManager implements ILoaderInterface {

  /**
   * It is assigned once in the constructor and never reassigned in this class, so every caller of
   * the singleton shares the same loader object.
   */
  private ILoaderInterface baseLoader;

  /**
   * Holder idiom: the JVM initializes this nested class, and so builds the ImageManager, only when
   * getInstance is first called. Class initialization guarantees exactly one instance across
   * threads without explicit locking.
   */
  private static class INSTANCE {
    private static final ImageManager imageManager = new ImageManager();
  }

  public static ImageManager getInstance() {
    return INSTANCE.imageManager;
  }

  /**
   * The constructor is private, so the holder's instance is the only one, and this is the only
   * place where the backing loader is chosen.
   */
  private ImageManager() {
    baseLoader = new GlideLoader();
  }

  @Override
  public void load(Object requester, String url, ImageView target) {
    baseLoader.load(requester, url, target);
  }

  /**
   * Unlike most overloads it takes no requester, and it passes a Fresco view to the same backing
   * loader, so how that view is filled depends on that loader.
   */
  @Override
  public void loadForFresco(String url, SimpleDraweeView target) {
    baseLoader.loadForFresco(url, target);
  }

  @Override
  public void load(Object requester, String url, Target<Drawable> target) {
    baseLoader.load(requester, url, target);
  }

  /**
   * The argument order differs from the other load overloads: the Uri comes first and the
   * requester second. The Target is a raw type, so there is no compile-time check of its resource
   * type.
   */
  @Override
  public void load(Uri data, Object requester, Target target) {
    baseLoader.load(data, requester, target);
  }

  @Override
  public void load(String url, ImageView target) {
    baseLoader.load(url, target);
  }

  @Override
  public void loadNoPlaceholder(String url, ImageView target) {
    baseLoader.loadNoPlaceholder(url, target);
  }
  @Override
  public void load(File file, ImageView target) {
    baseLoader.load(file, target);
  }

  @Override
  public void loadCircle(String url, ImageView target) {
    baseLoader.loadCircle(url, target);
  }

  @Override
  public void load(Object requester, String url, ImageView target, IResourceTarget resourceTarget) {
    baseLoader.load(requester, url, target, resourceTarget);
  }

  @Override
  public void load(Object requester, String url, ImageView target, int defErrorRes) {
    baseLoader.load(requester, url, target, defErrorRes);
  }

  @Override
  public void load(Object requester, String url, ImageView target, int defPlaceHolderRes, int defErrorRes) {
    baseLoader.load(requester, url, target, defPlaceHolderRes, defErrorRes);
  }


  /**
   * The String, byte array and Integer overloads share the shape (Object, X, ImageView), so a
   * literal null as the second argument is ambiguous and does not compile; cast the null to pick
   * an overload.
   */
  @Override
  public void load(Object requester, byte[] data, ImageView target) {
    baseLoader.load(requester, data, target);
  }

  @Override
  public void load(Object requester, Integer data, ImageView target) {
    baseLoader.load(requester, data, target);
  }

  @Override
  public void load(Object requester, String url, ImageView target, boolean isSkipMemory) {
    baseLoader.load(requester, url, target, isSkipMemory);
  }

  @Override
  public void loadCircle(Object requester, String url, ImageView target) {
    baseLoader.loadCircle(requester, url, target);

  }

  @Override
  public void loadCircle(Object requester, String url, ImageView target, IResourceTarget resourceTarget) {
    baseLoader.loadCircle(requester, url, target, resourceTarget);
  }

  @Override
  public void loadCircle(Object requester, int data, ImageView target) {
    baseLoader.loadCircle(requester, data, target);
  }

  @Override
  public void loadCircle(Object requester, String data, ImageView target, int defErrorRes) {
    baseLoader.loadCircle(requester, data, target, defErrorRes);
  }

  /**
   * The three loadImgWithRadius overloads accept String, File and Integer sources with the same
   * int radius. The radius reaches the loader unconverted, so any unit conversion happens there.
   */
  @Override
  public void loadImgWithRadius(Object requester, String data, ImageView target, int radius) {
    baseLoader.loadImgWithRadius(requester, data, target, radius);

  }

  @Override
  public void loadImgWithRadius(Object requester, File data, ImageView target, int radius) {
    baseLoader.loadImgWithRadius(requester, data, target, radius);
  }

  @Override
  public void loadImgWithRadius(Object requester, String data, ImageView target, int radius, IResourceTarget resourceTarget) {
    baseLoader.loadImgWithRadius(requester, data, target, radius, resourceTarget);
  }

  @Override
  public void loadImgWithRadiusAndCornerType(Object requester, String data, ImageView target, int radius,
                                             RoundedCornersTransformation.CornerType cornerType) {
    baseLoader.loadImgWithRadiusAndCornerType(requester, data, target, radius, cornerType);
  }

  @Override
  public void loadImgWithRadiusAndCornerType(Object requester, String data, ImageView target, int radius,
                                             RoundedCornersTransformation.CornerType cornerType,
                                             IResourceTarget resourceTarget) {
    baseLoader.loadImgWithRadiusAndCornerType(requester, data, target, radius, cornerType, resourceTarget);
  }

  @Override
  public void loadImgWithRadius(Object requester, Integer data, ImageView target, int radius) {
    baseLoader.loadImgWithRadius(requester, data, target, radius);
  }

  @Override
  public void loadCircleImageWithBorder(Object requester, String url, ImageView target, float borderWidthDp, int borderColor) {
    baseLoader.loadCircleImageWithBorder(requester, url, target, borderWidthDp, borderColor);

  }

  @Override
  public void loadCircleImageWithBorder(Object requester, String url, ImageView target, float borderWidthDp, int borderColor, IResourceTarget resourceTarget) {
    baseLoader.loadCircleImageWithBorder(requester, url, target, borderWidthDp, borderColor, resourceTarget);

  }

  /**
   * Here the fourth argument is an int named defErrorRes, in the place where the String overloads
   * take a float border width. It is forwarded in that position unchanged.
   */
  @Override
  public void loadCircleImageWithBorder(Object requester, int data, ImageView target, int defErrorRes, int borderColor) {
    baseLoader.loadCircleImageWithBorder(requester, data, target, defErrorRes, borderColor);

  }

  @Override
  public void loadImageByRoundBorder(Object requester, String url, ImageView target, float radius, int borderColor, float borderWidth) {

    baseLoader.loadImageByRoundBorder(requester, url, target, radius, borderColor, borderWidth);
  }

  @Override
  public void loadImageByRoundBorder(Object requester, String url, ImageView target, float radius, int borderColor, float borderWidth, IResourceTarget resourceTarget) {

    baseLoader.loadImageByRoundBorder(requester, url, target, radius, borderColor, borderWidth, resourceTarget);
  }

  @Override
  public void loadWithThumbnail(Object requester, String url, ImageView target, float sizeMultiplier) {
    baseLoader.loadWithThumbnail( requester,  url,  target,  sizeMultiplier);
  }

  @Override
  public void loadImgWithRadiusBlurred(Object requester, String data, ImageView target, int radius, int blurRadius) {
    baseLoader.loadImgWithRadiusBlurred(requester, data, target, radius, blurRadius);
  }

  @Override
  public void loadImgWithBlurred(Object requester, String data, ImageView target, int blurRadius, int sampling) {
    baseLoader.loadImgWithBlurred(requester, data, target, blurRadius, sampling);
  }

  /**
   * The requester is forwarded unchanged, just as pauseRequests does, so the backing loader alone
   * decides which requests a given requester pauses or resumes.
   */
  @Override
  public void resumeRequests(Object requester) {
    baseLoader.resumeRequests(requester);
  }

  @Override
  public void pauseRequests(Object requester) {
    baseLoader.pauseRequests(requester);
  }
}
