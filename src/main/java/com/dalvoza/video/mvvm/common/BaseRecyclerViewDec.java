package com.dalvoza.video.mvvm.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item offsets written by a callback for each adapter position.
 */
public class BaseRecyclerViewDec extends RecyclerView.ItemDecoration {

    private final IDec2 iDec2;

    public BaseRecyclerViewDec(IDec2 iDec2) {
        this.iDec2 = iDec2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The position may be RecyclerView.NO_POSITION (-1) for a view being removed.
        iDec2.trans(parent.getChildAdapterPosition(view), outRect);
    }

    public interface IDec2 {
        void trans(int position, Rect rect);
    }
}
