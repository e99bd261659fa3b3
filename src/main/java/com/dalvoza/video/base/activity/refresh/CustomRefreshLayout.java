/*
 * SmartRefreshLayout that installs a ClassicsHeader from each of its three constructors, so the
 * classic pull header is present whether the view is created in code or inflated from XML.
 */
package com.dalvoza.video.base.activity.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout that always uses a ClassicsHeader as refresh header.
 */

public class CustomRefreshLayout extends SmartRefreshLayout {

    public CustomRefreshLayout(Context context) {
        super(context);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // Uses getContext, which the super constructor has already set.
        setRefreshHeader(new ClassicsHeader(getContext()));
    }
}
