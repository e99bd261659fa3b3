/*
 * Gates two flows behind runtime permissions: a download flow that runs a shared callback, and an
 * avatar-upload flow that opens the picture picker. Each public method first checks all needed
 * grants; if any is missing, it shows a notice dialog whose right button triggers the system
 * request. The download callback lives in a companion field, so it must be set before the dialog
 * method is called, and it runs either at once or after the request callback reports Granted.
 */
package com.alralin.mvvm.common

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.PicturePickerUtil

class CheckPermissionUtil {

    companion object {
        private var mActivity: FragmentActivity? = null
        private var mFragment: Fragment? = null
        /**
         * Shared across all callers; the last assignment wins, and a null value makes the download
         * flow do nothing on success.
         */
        var onGrantedListener: (() -> Unit)? = null
        fun showDownloadPermissionDialog(activity: AppCompatActivity) {
            // With both storage permissions already granted, the listener runs synchronously and
            // no dialog is shown.
            if (checkDownloadPermission()) {
                onGrantedListener?.invoke()
            } else {
                // The dialog is shown with showNow before its right-button handler is attached,
                // and the handler only fires when that button is tapped.
                CommonNoticeDialog.newInstance().run {
                    setTitleVisible(false)
                    setContent("娱乐大鲤申请获取手机存储相关权限，仅用于资源下载。")
                    showNow(activity.supportFragmentManager, "")
                    setOnClickRightBtn {
                        getDownloadPermission(activity)
                    }
                }
            }
        }

        /**
         * Returns false at the first missing storage permission; read is checked before write.
         */
        private fun checkDownloadPermission() : Boolean {
            if (!PermissionUtil.isGranted(
                    LibCore.mContext,
                     "android.permission.READ_EXTERNAL_STORAGE")
            ) {
                return false
            }
            if (!PermissionUtil.isGranted(LibCore.mContext,
                     "android.permission.WRITE_EXTERNAL_STORAGE")
            ) {
                return false
            }
            return true
        }

        private fun getDownloadPermission(activity: AppCompatActivity) {
            // Only the Granted flag is read; the denied flag and list are ignored, so a refusal
            // ends the flow silently.
            PermissionUtil.requestPermission(activity, { Granted, Denied, DeniedList ->
                if (Granted) {
                    onGrantedListener?.invoke()
                }
            }, true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        fun showUploadPermissionDialog(activity: AppCompatActivity){
            // Camera, read storage and write storage must all be granted to skip the dialog and go
            // straight to the picker.
            if (checkUploadImgPermission()) {
                PicturePickerUtil.pickerCreate(activity)
            } else {
                CommonNoticeDialog.newInstance().run {
                    setTitleVisible(false)
                    setContent("娱乐大鲤申请获取相机和手机存储相关权限，仅用于头像上传。")
                    showNow(activity.supportFragmentManager, "")
                    setOnClickRightBtn {
                        getUploadImgPermission(activity)
                    }
                }
            }
        }

        /**
         * Returns false at the first missing permission, in the order camera, read storage, write
         * storage.
         */
        private fun checkUploadImgPermission() : Boolean {
            if (!PermissionUtil.isGranted(LibCore.mContext, Manifest.permission.CAMERA)) {
                return false
            }
            if (!PermissionUtil.isGranted(LibCore.mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return false
            }
            if (!PermissionUtil.isGranted(LibCore.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false
            }
            return true
        }

        private fun getUploadImgPermission(activity: AppCompatActivity){
            // Requests the same three permissions that checkUploadImgPermission tests, and opens
            // the picker only when Granted is reported.
            PermissionUtil.requestPermission(activity, { Granted, Denied, DeniedList ->
                if (Granted) {
                    PicturePickerUtil.pickerCreate(activity)
                }
            }, true,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
