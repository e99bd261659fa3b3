/*
 * Thin BaseQuickAdapter base that uses the library's BaseViewHolder and one item layout id.
 */
package com.dalvoza.video.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Exposes the parent's data list as mDataList.
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected List<T> mDataList;

    public BaseAdapter(int layoutID, List<T> dataList) {
        super(layoutID, dataList);
        // Read after super so it is the list the parent stores; the reference is taken once, at
        // construction.
        mDataList = getData();
    }


}
