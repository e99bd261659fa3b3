// Stand-in for com.zhy.view.flowlayout.TagAdapter (not served here): hands a TagFlowLayout one
// view per item and tells it when the data changed.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    /** Called when a tap selects the tag at position. */
    public void onSelected(int position, View view) {
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
