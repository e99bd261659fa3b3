/*
 * A bottom-sheet dialog that edits one profile field, chosen by the integer "type" argument: 1 for
 * the avatar, 2 for the nickname, 3 for the gender. initView shows only the matching section and
 * then wires the listeners of all three sections. Input is gathered into the fields nickname, sex
 * and sexStr, or into a picked image file, and sent as a request through the view model. The
 * observers registered in initObserver then show a toast, dismiss the dialog and fire the matching
 * callback. For the avatar, a tap requests camera and storage permissions and opens the picker,
 * and onActivityResult uploads the cropped file as a multipart form part.
 */
package com.alralin.mvvm.dialog

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PicturePickerUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.alralin.mvvm.model.request.UpdateNicknameReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.calrolix.lib_core.network.ProgressRequestBody
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.permissionx.guolindev.callback.RequestCallback
import com.yalantis.ucrop.UCrop

import java.io.File
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class PhotoSelectDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    // 1，修改头像  2，修改昵称   3，修改性别
    private var type = 1
    /**
     * Mirrors the nickname edit text through afterTextChanged, so it may be null or empty; the
     * save button rejects both.
     */
    private var nickname: String? = ""
    /**
     * Gender code sent as UpdateUserInfoReq.gender: 1 for 男, 2 for 女, 0 for 保密.
     */
    private var sex = 0
    /**
     * Label of the last tapped gender option; empty means none has been tapped yet, and after a
     * successful update it is passed to sexListener.
     */
    private var sexStr = ""
    /**
     * The three callbacks run only after the matching view model result emits and the dialog has
     * been dismissed, so the caller must set them before the request completes.
     */
    var nicknameListener: (() -> Unit)? = null
    var sexListener: ((String) -> Unit)? = null
    var userHeadListener: (() -> Unit)? = null

    override fun initAction() {
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_photo_select
    }

    /**
     * WRAP_CONTENT lets the sheet fit whichever single section is visible.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        // If the arguments or the key are missing, type falls back to 1 and the avatar section
        // shows. Any value other than 1, 2 or 3 leaves every visibility as the layout defines it.
        type = arguments?.getInt("type", 1) ?: 1
        if (type == 1) { // 修改头像
            requireView().findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
            // 显示相册修改弹框
            requireView().findViewById<LinearLayout>(R.id.ll_photo)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_nickname)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_sex)?.visibility = View.GONE
        } else if (type == 2) { // 修改昵称
            requireView().findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
            // 显示修改昵称弹框
            requireView().findViewById<LinearLayout>(R.id.ll_photo)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_nickname)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_sex)?.visibility = View.GONE
        } else if (type == 3) { // 修改性别
            requireView().findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
            // 显示修改性别弹框
            requireView().findViewById<LinearLayout>(R.id.ll_photo)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_nickname)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_sex)?.visibility = View.VISIBLE
        }
        // All three sections are wired whatever the type; the hidden ones simply receive no taps.
        initPhotoView()
        initNicknameView()
        initSexView()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) : PhotoSelectDialog{
            return PhotoSelectDialog().apply {
                val bundle = Bundle()
                bundle.putInt("type", type)
                arguments = bundle
            }
        }
    }

    private fun updateNickname() {
        val updateNicknameReq = UpdateNicknameReq()
        updateNicknameReq.nickName = nickname
        mViewModel?.updateNickname(updateNicknameReq)
    }

    private fun updateUserInfo() {
        val updateUserInfoReq = UpdateUserInfoReq()
        // The request carries the numeric code, not the label held in sexStr.
        updateUserInfoReq.gender = sex
        mViewModel?.updateUserInfo(updateUserInfoReq)
    }

    override fun initData() {

    }

    override fun initObserver() {
        mViewModel?.run {
            // Each observer reacts to any emitted value without inspecting it; all three follow
            // the same toast, dismiss and callback steps and differ only in which listener fires.
            updateAvatarResult.observe(this@PhotoSelectDialog){
                ToastUtils.normal("修改成功")
                dismissAllowingStateLoss()
                userHeadListener?.invoke()
            }
            updateNicknameResult.observe(this@PhotoSelectDialog){
                ToastUtils.normal("修改成功")
                dismissAllowingStateLoss()
                nicknameListener?.invoke()
            }
            updateUserInfoResult.observe(this@PhotoSelectDialog){
                ToastUtils.normal("修改成功")
                dismissAllowingStateLoss()
                sexListener?.invoke(sexStr)
            }
        }

    }

    private fun initPhotoView() {
        requireView().findViewById<TextView>(R.id.tv_camera)?.setOnClickListener {
            // A second tap within 1000 ms is ignored, so the permission request and the picker are
            // not launched twice.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            // The camera and album buttons take the same path: a permission request, then the
            // picker.
            getPermission()
        }
        // 调用相册选择区域
        requireView().findViewById<TextView>(R.id.tv_photo)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            getPermission()

        }
        // 取消
        requireView().findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
    }

    private fun initNicknameView() {
        // initSexView later sets another listener on the same close button, which replaces this
        // one; both only dismiss.
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<AppCompatEditText>(R.id.et_nickname)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit updates nickname, so the save handler reads the latest text without
                // querying the view.
                nickname = s?.toString()
            }
        })
        // 保存
        requireView().findViewById<TextView>(R.id.tv_save_nickname)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            // For example, "" shows the prompt toast, while "abc" sends an update request.
            if (nickname.isNullOrEmpty()){
                ToastUtils.normal("请输入昵称")
            }else {
                updateNickname()
            }

        }

    }

    private fun initSexView() {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // 男
        requireView().findViewById<TextView>(R.id.tv_nan)?.setOnClickListener {
            sexStr = "男"
            sex = 1
            // Clearing all three options first and then highlighting the tapped one keeps a single
            // option looking selected.
            resetSexView()
            requireView().findViewById<TextView>(R.id.tv_nan)?.setBackgroundResource(R.drawable.shape_fec585_ffffff_3dp)
        }
        // 女
        requireView().findViewById<TextView>(R.id.tv_nv)?.setOnClickListener {
            sexStr = "女"
            sex = 2
            resetSexView()
            requireView().findViewById<TextView>(R.id.tv_nv)?.setBackgroundResource(R.drawable.shape_fec585_ffffff_3dp)

        }
        // 保密
        requireView().findViewById<TextView>(R.id.tv_baomi)?.setOnClickListener {
            sexStr = "保密"
            sex = 0
            resetSexView()
            requireView().findViewById<TextView>(R.id.tv_baomi)?.setBackgroundResource(R.drawable.shape_fec585_ffffff_3dp)

        }
        // 保存
        requireView().findViewById<TextView>(R.id.tv_save_sex)?.setOnClickListener {
            // The check uses sexStr rather than sex, because 0 is both the initial value and the
            // valid 保密 choice.
            if (sexStr.isEmpty()){
                ToastUtils.normal("请选择性别")
            }else {
                updateUserInfo()
            }

        }
    }

    /**
     * Puts the unselected background back on all three gender options.
     */
    private fun resetSexView() {
        // 男
        requireView().findViewById<TextView>(R.id.tv_nan)?.setBackgroundResource(R.drawable.shape_f8f8f8_ffffff_3dp)
        // 女
        requireView().findViewById<TextView>(R.id.tv_nv)?.setBackgroundResource(R.drawable.shape_f8f8f8_ffffff_3dp)
        // 保密
        requireView().findViewById<TextView>(R.id.tv_baomi)?.setBackgroundResource(R.drawable.shape_f8f8f8_ffffff_3dp)
    }

    /**
     * 照片选择、裁剪回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK and UCrop.RESULT_ERROR are handled; any other result code, such as a
        // cancel, does nothing.
        when (resultCode) {
            RESULT_OK -> if (requestCode == 1022) {
                if (data == null) return
                // Only the first picked item's cutPath, the cropped image path, is uploaded.
                val selectList: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                selectList[0].cutPath
                uploadImg(File(selectList[0].cutPath))
                LogUtil.d("请求选择照片--" + selectList[0].cutPath)
            }

            UCrop.RESULT_ERROR -> {
                // UCrop.getError pulls the Throwable out of the intent; it is only logged and the
                // dialog stays open.
                LogUtil.d(data?.let { UCrop.getError(it) }.toString())
            }
        }
    }

    /**
     * 鲁班压缩
     */
    private fun luban(file: File) {
        // Compresses with Luban and uploads the result. Files under 200 KB are left as they are,
        // and the filter skips empty paths and paths ending in ".gif" in any letter case.
        // Compression errors are dropped without feedback.
        Luban.with(mContext)
            .load(file)
            .ignoreBy(200)
            .filter { path: String? ->
                !(TextUtils.isEmpty(path) || path!!.lowercase(Locale.ROOT).endsWith(".gif"))
            }.setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(file: File) {
                    uploadImg(file)
                }

                override fun onError(e: Throwable) {

                }
            }).launch()
    }

    private fun uploadImg(file: File) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // 创建RequestBody，用于封装 File
        val fileBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        val requestBody = ProgressRequestBody(
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        ) { progress ->
            LogUtil.d(progress.toString())
        }
        builder.addFormDataPart("file", file.name, fileBody)
        // Only the list of parts is handed to updateAvatar, so the view model receives the part
        // along with its form-data headers.
        val parts = builder.build().parts
        mViewModel?.updateAvatar(parts)
    }

    /**
     * 获取权限
     */
    private fun getPermission() {
        // Asks for the camera and both storage permissions and opens the picker only when all of
        // them are granted; if any is denied, nothing further happens.
        PermissionUtil.requestPermission(this, RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                PicturePickerUtil.pickerCreate(requireActivity())
            }
        }, true, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


}
