/*
 * Callback contract for the outcome of an image load. Its two methods take the same parameters as
 * Glide's RequestListener callbacks for Drawable, but they return void, so an implementer cannot
 * send anything back through a return value.
 */
package com.dalvoza.video.image.load;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface IResourceTarget {

    void onLoadFailed(GlideException e,
                      Object model,
                      Target<Drawable> target,
                      boolean isFirstResource);

    void onResourceReady(Drawable resource,
                         Object model,
                         Target<Drawable> target,
                         DataSource dataSource,
                         boolean isFirstResource);
}
