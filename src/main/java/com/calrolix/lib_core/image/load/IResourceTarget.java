/*
 * Callback pair through which the loader overloads that accept it report a failed or finished
 * load, using Glide's exception, model, target and data-source types.
 */
package com.calrolix.lib_core.image.load;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface IResourceTarget {
    void onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource);

    void onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                         boolean isFirstResource);
}
