// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (not served here): a FlowLayout filled from a
// TagAdapter that selects tags on tap (at most maxSelectCount of them; -1 for any number, 0 for
// none) and reports each tap to its OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No attributes are read, so max_select from XML is ignored and the limit stays -1 until
     * setMaxSelectCount.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelected.clear();
        adapter.onDataChanged = this::changeAdapter;
        changeAdapter();
    }

    public int getMaxSelectCount() {
        return mSelectedMax;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        int count = mTagAdapter.getCount();
        mSelected.removeIf(p -> p >= count);
        for (int i = 0; i < count; i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (tag == null) continue;
            final int position = i;
            tag.setSelected(mSelected.contains(i));
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        if (mSelectedMax != 0) {
            if (mSelected.remove(position)) {
                tag.setSelected(false);
            } else {
                if (mSelectedMax == 1) {
                    for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
                    mSelected.clear();
                }
                if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
                    mSelected.add(position);
                    tag.setSelected(true);
                    mTagAdapter.onSelected(position, tag);
                }
            }
        }
        // There is no OnSelectListener here; the real layout also reports the whole selected set
        // after each change.
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(tag, position, this);
    }
}
