/*
 * Shows a short toast using a custom inflated layout that displays the message text.
 */
package com.alralin.mvvm.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrolix.lib_core.LibCore;
import com.belretix.ylde.R;

public class MyToast {

    public static void normal(String msg) {
        // Null or empty messages are dropped, and no toast is shown.
        if (TextUtils.isEmpty(msg)) return;
        // The text passed here stays empty because setView replaces the default view. The message
        // appears only in tv_msg.
        Toast mToast = Toast.makeText(LibCore.mContext, "", Toast.LENGTH_SHORT);
        LayoutInflater mInflate = (LayoutInflater) LibCore.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflate.inflate(R.layout.layout_my_toast, null);
        ImageView img =  mView.findViewById(R.id.img);
        TextView mTxt =  mView.findViewById(R.id.tv_msg);
        mTxt.setText(msg);
        mToast.setView(mView);
        mToast.show();
    }
}
