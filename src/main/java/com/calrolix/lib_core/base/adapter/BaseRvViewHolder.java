/*
 * Wraps a RecyclerView item view with a per-holder cache of child views looked up by id, plus
 * chainable setters that each return the holder so several bindings can run in one expression.
 * Every setter resolves its target through getView, so the first call for an id pays for
 * findViewById and later calls reuse the cached view. Image-loading methods hand the ImageView to
 * the ImageManager singleton, using the fragment or activity given at construction as the load
 * scope. The create factories mirror the three constructors.
 */
package com.calrolix.lib_core.base.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolix.lib_core.image.load.ImageManager;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    /**
     * Optional owners used only by the image-loading methods. The single-argument constructor
     * leaves both null, and those methods then load nothing.
     */
    protected Activity mActivity=null;
    protected Fragment mFragment=null;

    private View mItemView;
    /**
     * Cache from view id to child view, filled lazily by getView. It lives as long as the holder,
     * which RecyclerView reuses across positions, so each id is searched for once per holder.
     */
    private SparseArray<View> mViews;
    /**
     * Default corner radius passed as radii by the two-argument displayRoundImage.
     */
    private static final int DEFAULT_RADIUS = 4;


    public BaseRvViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        mViews = new SparseArray<>();
    }
    /**
     * Chains to the view-only constructor so mItemView and the cache are set before the owner is
     * stored.
     */
    public BaseRvViewHolder(Activity activity, View itemView) {
        this(itemView);
        mActivity = activity;
    }
    public BaseRvViewHolder(Activity activity,Fragment fragment, View itemView) {
        this(itemView);
        mActivity = activity;
        mFragment = fragment;
    }
    /**
     * Static factories matching the constructors one to one.
     */
    public static BaseRvViewHolder create(View itemView){
        BaseRvViewHolder holder = new BaseRvViewHolder(itemView);
        return holder;
    }
    public static BaseRvViewHolder create(Activity activity,View itemView){
        BaseRvViewHolder holder = new BaseRvViewHolder(activity,itemView);
        return holder;
    }
    public static BaseRvViewHolder create(Activity activity,Fragment fragment,View itemView){
        BaseRvViewHolder holder = new BaseRvViewHolder(activity,fragment,itemView);
        return holder;
    }
    public View getItemView() {
        return mItemView;
    }

    /**
     * The cast targets whatever type the caller assigns to, so a mismatched type throws
     * ClassCastException at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        // findViewById returns null for an id not in the item layout. That null is stored, so the
        // next call misses again and repeats the search, and the setters that dereference it throw
        // NullPointerException.
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;

    }

    /**
     * true maps to GONE and false to VISIBLE, so setGone(id, true) hides the view and frees its
     * layout space.
     */
    public BaseRvViewHolder setGone(int viewId, boolean visible) {
        setVisibility(viewId, visible ? View.GONE : View.VISIBLE);
        return this;
    }
    public BaseRvViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
    public BaseRvViewHolder setText(@IdRes int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
    public BaseRvViewHolder setText(@IdRes int viewId, Spannable value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * textStyle is a Typeface style constant such as Typeface.BOLD, resolved through
     * Typeface.defaultFromStyle to the default family in that style.
     */
    public BaseRvViewHolder setTextStyle(@IdRes int viewId,int textStyle){
        TextView view = getView(viewId);
        view.setTypeface(Typeface.defaultFromStyle(textStyle));
        return this;
    }
    public BaseRvViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseRvViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseRvViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    @SuppressLint("NewApi")
    public BaseRvViewHolder setBackgroundDrawable(@IdRes int viewId, Drawable drawable) {
        View view = getView(viewId);
        view.setBackground(drawable);
        return this;
    }

    /**
     * Resolves the drawable through ContextCompat with the view's own context, so the item view's
     * theme applies to it.
     */
    public BaseRvViewHolder setBackgroundDrawable(@IdRes int viewId, @DrawableRes int resId) {
        View view = getView(viewId);
        view.setBackground(ContextCompat.getDrawable(view.getContext(), resId));
        return this;
    }

    public BaseRvViewHolder setSelected(int viewId, boolean isSelected) {
        getView(viewId).setSelected(isSelected);
        return this;
    }

    /**
     * Views that are not a TextView are left unchanged without error, whereas the other text
     * setters cast and fail.
     */
    public BaseRvViewHolder setBoldFont(int viewId, boolean isBold) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return this;
    }
    public BaseRvViewHolder setEnabled(@IdRes int viewId, boolean enable) {
        View view = getView(viewId);
        view.setEnabled(enable);
        return this;
    }
    public BaseRvViewHolder setTypeface(int viewId,Typeface typeface){
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        return this;
    }
    /**
     * 设置文本的颜色
     *
     * @param viewId
     * @param colorId
     * @return
     */
    public BaseRvViewHolder setTextColor(int viewId, int colorId) {
        // The int goes straight to TextView.setTextColor, which reads it as an ARGB color value
        // rather than a resource id.
        TextView view = getView(viewId);
        view.setTextColor(colorId);
        return this;
    }

    public BaseRvViewHolder setTextSize(int viewId, int sp){
        TextView view = getView(viewId);
        // TextView.setTextSize(float) treats the value as sp, so 14 gives 14sp scaled by the
        // user's font-size setting.
        view.setTextSize(sp);
        return this;
    }


    /**
     * 设置点击事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public BaseRvViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
    /**
     * 通过图片地址加载图片
     *
     * @param viewId ID
     * @param resUrl 图片地址
     */
    public BaseRvViewHolder displayImage(@IdRes int viewId, String resUrl) {
        ImageView imageView = (ImageView) getView(viewId);
        // Fragment takes priority over activity as the load scope. With neither set, the call
        // returns without loading anything.
        if(mFragment!=null){
            ImageManager.getInstance().load(mFragment,resUrl,imageView);
        }else if(mActivity!=null){
            ImageManager.getInstance().load(mActivity,resUrl,imageView);
        }
        return this;
    }

    /**
     * 通过图片的Byte数组加载图片
     *
     * @param viewId ID
     * @param resUrl 图片的Byte数组
     */
    public BaseRvViewHolder displayImage(@IdRes int viewId, byte[] resUrl) {
        ImageView imageView = (ImageView) getView(viewId);
        if(mFragment!=null){
            ImageManager.getInstance().load(mFragment,resUrl,imageView);
        }else if(mActivity!=null){
            ImageManager.getInstance().load(mActivity,resUrl,imageView);
        }
        return this;
    }

    /**
     * 通过图片地址加载圆角图片，按照默认的圆角
     *
     * @param viewId ID
     * @param resUrl 图片地址
     */
    public BaseRvViewHolder displayRoundImage(@IdRes int viewId, String resUrl) {
        // Delegates with DEFAULT_RADIUS, so displayRoundImage(id, url) behaves as
        // displayRoundImage(id, url, 4).
        return displayRoundImage(viewId, resUrl, DEFAULT_RADIUS);
    }

    /**
     * 通过图片地址加载圆角图片
     *
     * @param viewId ID
     * @param resUrl 图片地址
     * @param radii  圆角像素
     */
    public BaseRvViewHolder displayRoundImage(@IdRes int viewId, String resUrl, int radii) {
        ImageView imageView = (ImageView) getView(viewId);
        // Either branch passes mActivity to loadImgWithRadius. A set fragment only selects the
        // first branch.
        if(mFragment!=null){
            ImageManager.getInstance().loadImgWithRadius(mActivity, resUrl, imageView, radii);
        }else if(mActivity!=null){
            ImageManager.getInstance().loadImgWithRadius(mActivity, resUrl, imageView, radii);
        }
        return this;
    }

    /**
     * 加载圆角的资源图片
     *
     * @param viewId 控件ID
     * @param resId  图片的res id
     * @param radii  圆角像素
     */
    public BaseRvViewHolder displayRoundImage(@IdRes int viewId, Integer resId, int radii) {
        // Same scope handling as the URL overload, with a drawable resource id as the image source
        // instead of an address.
        ImageView imageView = (ImageView) getView(viewId);
        if(mFragment!=null){
            ImageManager.getInstance().loadImgWithRadius(mActivity, resId, imageView, radii);
        }else if(mActivity!=null){
            ImageManager.getInstance().loadImgWithRadius(mActivity, resId, imageView, radii);
        }
        return this;
    }

    /**
     * 加载圆形图片
     *
     * @param viewId 控件ID
     * @param resId  图片地址
     */
    public BaseRvViewHolder displayCircleImage(@IdRes int viewId, String resId) {
        // Here resId carries an image address string. The load uses mActivity whichever branch
        // runs, and skips only when both owners are null.
        ImageView imageView = (ImageView) getView(viewId);
        if(mFragment!=null){
            ImageManager.getInstance().loadCircle(mActivity, resId, imageView);
        }else if(mActivity!=null){
            ImageManager.getInstance().loadCircle(mActivity, resId, imageView);
        }
        return this;
    }



}
