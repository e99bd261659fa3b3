/*
 * Sets RecyclerView item spacing from one of three sources, chosen by constructor: a fixed Rect
 * for every item, an IDec returning a Rect per adapter position, or an IDec2 filling the offsets
 * in place. getItemOffsets checks them in that order.
 */
package com.calrolix.lib_core.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewDec extends RecyclerView.ItemDecoration {

    private IDec iDec;
    private IDec2 iDec2;
    private Rect mRect;

    public BaseRecyclerViewDec(Rect rect) {
        mRect = rect;
    }

    public BaseRecyclerViewDec(IDec iDec) {
        this.iDec = iDec;
    }

    public BaseRecyclerViewDec(IDec2 iDec2) {
        this.iDec2 = iDec2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mRect != null) {
            outRect.set(mRect);
            return;
        }
        if (iDec != null) {
            int position = parent.getChildAdapterPosition(view);
            Rect rect = iDec.create(position);
            // A null Rect from IDec gives zero offsets on all sides.
            outRect.set(rect == null ? new Rect() : rect);
            return;
        }
        if (iDec2 != null) {
            // The position can be RecyclerView.NO_POSITION (-1) for an item being removed, and it
            // is passed to the callback unchanged.
            int position = parent.getChildAdapterPosition(view);
            iDec2.trans(position, outRect);
        }
    }

    @Deprecated
    public interface IDec {
        Rect create(int position);
    }

    public interface IDec2 {
        void trans(int position, Rect rect);
    }

}
