/*
 * Wraps PermissionX so callers can check one permission or request several from an activity or
 * fragment with one call. The four public request overloads all lead into one private method,
 * passing exactly one of fragment or activity, and default intoSetting to false. That method
 * builds a PermissionX request, can add dialogs that explain the request or send the user to
 * settings, and hands the outcome to the caller's RequestCallback. Dialog text is read through
 * LibCore.mContext, so that context must be set before any request with intoSetting.
 */
package com.calrolix.lib_core.permission;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calrolix.lib_core.LibCore;
import com.calrolix.lib_core.R;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

public class PermissionUtil {

    public static boolean isGranted(Context context, String permission) {
        return PermissionX.isGranted(context, permission);
    }

    public static void requestPermission(AppCompatActivity activity, RequestCallback callback, String... permissions) {
        requestPermission(activity, callback, false, permissions);
    }

    public static void requestPermission(AppCompatActivity activity, RequestCallback callback, boolean intoSetting, String... permissions) {
        requestPermission(null, activity, callback, intoSetting, permissions);
    }

    public static void requestPermission(Fragment fragment, RequestCallback callback, String... permissions) {
        requestPermission(fragment, callback, false, permissions);
    }

    public static void requestPermission(Fragment fragment, RequestCallback callback, boolean intoSetting, String... permissions) {
        requestPermission(fragment, null, callback, intoSetting, permissions);
    }

    /**
     * When both hosts are non-null the activity wins because it is checked second. When both are
     * null the method returns early and the callback is never called, so the caller gets no
     * result.
     */
    private static void requestPermission(Fragment fragment, AppCompatActivity activity, RequestCallback callback, boolean intoSetting, String... permissions) {
        PermissionMediator mediator = null;
        if (fragment != null) {
            mediator = PermissionX.init(fragment);
        }
        if (activity != null) {
            mediator = PermissionX.init(activity);
        }
        if (mediator == null) {
            return;
        }
        PermissionBuilder builder = mediator
                .permissions(permissions);
        // The two dialogs are attached only when intoSetting is true; otherwise the builder is
        // used exactly as created.
        if (intoSetting) {
            builder
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(ForwardScope forwardScope, List<String> list) {
                            // The denied permission names are inserted into the resource template
                            // through list.toString(), for example as [android.permission.CAMERA].
                            forwardScope.showForwardToSettingsDialog(list, String.format(LibCore.mContext.getResources().getString(R.string.youNeedToSetPageToOpenPermissions), list.toString()),
                                    LibCore.mContext.getResources().getString(R.string.confirm),
                                    LibCore.mContext.getResources().getString(R.string.cancel));
                        }
                    });
            builder
                    .onExplainRequestReason(new ExplainReasonCallback() {
                        @Override
                        public void onExplainReason(ExplainScope explainScope, List<String> list) {
                            // Unlike the other dialog texts, this message is a hard-coded literal
                            // rather than a string resource, so it does not follow the app's
                            // locale.
                            explainScope.showRequestReasonDialog(list, "您需要去应用程序设置当中手动开启相关权限", LibCore.mContext.getResources().getString(R.string.confirm),
                                    LibCore.mContext.getResources().getString(R.string.cancel));
                        }
                    });
        }
        // The request is sent last, after any callbacks have been registered on the same builder.
        builder
                .request(callback);
    }


}
