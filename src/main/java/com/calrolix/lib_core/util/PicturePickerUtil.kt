/*
 * Configures the PictureSelector gallery so the user picks one image, which is cropped to a square
 * and compressed. The result is delivered to the calling activity's onActivityResult under
 * REQUEST_AVATAR.
 */
package com.calrolix.lib_core.util

import android.app.Activity
import android.content.pm.ActivityInfo
import com.calrolix.lib_core.common.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

class PicturePickerUtil {

    companion object {
        //选择图片
        const val REQUEST_COVER = 1011

        /**
         * This is the request code pickerCreate passes to forResult, so onActivityResult must
         * match on it to receive the picked image.
         */
        const val REQUEST_AVATAR = 1022
        const val REQUEST_CROP_AVATAR = 1202

        fun pickerCreate(activity: Activity) {
            // The picker shows images only, one item at a time, with the camera allowed. In single
            // mode, isSingleDirectReturn returns as soon as the image is picked and cropped,
            // without a confirm step. withAspectRatio(1, 1) fixes the crop to a square, isCompress
            // with compressQuality(60) shrinks the output, and GIF and WebP files are excluded
            // from the grid.
            PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .isWithVideoImage(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .isAndroidQTransform(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .compressQuality(60)//压缩质量
                .synOrAsy(false)
                .queryMaxFileSize(50f)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .isWebp(false)
                .cutOutQuality(50)
                .minimumCompressSize(200)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(REQUEST_AVATAR)
        }

        fun pickerCover(activity: Activity) {
        }


    }
}
