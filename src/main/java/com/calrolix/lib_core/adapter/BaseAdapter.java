/*
 * Base for single-layout BaseQuickAdapter lists. mDataList is taken from getData() once the
 * superclass constructor has stored the data, and refers to the list held at that point.
 */
package com.calrolix.lib_core.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public List<T> mDataList;

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        mDataList = getData();
    }

}
