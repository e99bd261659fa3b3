/*
 * RecyclerView holder whose whole item view is the image view itself, kept in a field for binding.
 */
package com.alralin.mvvm.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        // The item view must actually be a SimpleDraweeView, or this cast throws
        // ClassCastException.
        this.imageView = (SimpleDraweeView) itemView;
    }
}
