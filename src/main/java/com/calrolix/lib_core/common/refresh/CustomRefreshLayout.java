/*
 * SmartRefreshLayout that installs the library's ClassicsHeader as its refresh header whenever it
 * is built, whichever constructor is used.
 */
package com.calrolix.lib_core.common.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CustomRefreshLayout extends SmartRefreshLayout {

    public CustomRefreshLayout(Context context) {
        super(context);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs after the superclass constructor, so it replaces whatever header the base setup
        // chose.
        setRefreshHeader(new ClassicsHeader(getContext()));
    }


}
