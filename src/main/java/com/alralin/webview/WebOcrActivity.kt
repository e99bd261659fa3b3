/*
 * Hosts an identity-verification web page in a WebView and drives the steps around it. After all
 * camera, audio and storage permissions are granted, it asks the view model for temporary
 * credentials, then for a config id, builds the page URL from them and loads it. When the page
 * navigates to a URL carrying resultCode, the navigation is intercepted: failure reloads the page,
 * and success saves bytedToken through the view model, whose result finishes the activity.
 * File-chooser requests from the page go through a photo dialog to the gallery or camera, and
 * onActivityResult returns the chosen URI through the stored callback mUploadMessages.
 */
package com.alralin.webview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.MyToast
import com.alralin.mvvm.dialog.my.OcrPhotoSelectDialog
import com.alralin.mvvm.model.request.OcrSaveInfoReq
import com.alralin.mvvm.model.response.OcrTokenModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.calrolix.lib_core.util.ToastUtils
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 名称：实名认证
 */
class WebOcrActivity : BaseMvvmActivity<MyViewModel?>() {
    private val TAG = "请求--WebOcrActivity："
    private var mWebView: WebView? = null
    private var ivClose: ImageView? = null
    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTitle: TextView? = null
    private var isFirstTime = true

    //上个页面传来的链接地址
    private var webUrl: String? = ""

    //网页标题
    private var webTitle: String? = ""
    /**
     * The three credentials are filled by the first observer in initObserver and are URL-encoded
     * into webUrl together with configId once the second step returns.
     */
    private var accessKeyId: String? = "" // ak
    private var secretAccessKey: String? = "" // sk
    private var sessionToken: String? = "" // session_token
    private var configId: String? = "" // configId
    /**
     * Read from the page's redirect query in shouldOverrideUrlLoading and sent as the only field
     * of the save request.
     */
    private var bytedToken: String? = "" // bytedToken

    //选择视频回调--相册
    private val PICK_VIDEO_REQUEST_CODE: Int = 1001

    //开启摄像头录制--拍摄
    private val RECORD_VIDEO_REQUEST_CODE: Int = 2002

    //选择图片回调--相册
    private val PICK_IMG_REQUEST_CODE: Int = 1003

    //开启摄像头拍照--拍摄
    private val RECORD_IMG_REQUEST_CODE: Int = 2004

    // 上传文件
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * Views are looked up before the title and WebView are configured because both dereference
     * them; the permission request comes last, since its callback starts the token chain that
     * eventually loads the page.
     */
    override fun initView() {
        webUrl = getIntent()?.getStringExtra("data")
        webTitle = getIntent()?.getStringExtra("title")

        //让屏幕长亮
        keepScreenOn()
        initDataView()
        // Registered here and removed in onDestroy with the same listener instance.
        Bus.getInstance().addListener(function)

        setWebTitle()
        setWebView()
        getPermission()
    }

    override fun initData() {
    }

    /**
     * 初始化控件
     */
    private fun initDataView() {
        // The WebView, close and back views are resolved with another module's R ids; when a
        // lookup finds nothing, the field stays null and every later use goes through ?.
        mWebView = findViewById<WebView?>(com.tb.mob.R.id.webView)
        ivClose = findViewById<ImageView>(com.tb.mob.R.id.iv_close)
        ivBack = findViewById<ImageView?>(com.tb.mob.R.id.iv_back)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        tvTitle = findViewById(R.id.tv_top_title)
    }

    /*
     * 请求H5链接
     * */
    private fun loadWebUrl() {
        // With a null or empty URL nothing loads, but the line is still logged.
        if (!webUrl.isNullOrEmpty()) {
            mWebView?.loadUrl(webUrl!!)
        }
        // 链接中带有认证凭据，只记录不含参数的部分
        LogUtil.e(TAG + webUrl?.substringBefore('?'))
    }

    /*
     * 部分[网页]设置自己的标题
     * */
    private fun setWebTitle() {
        // The header bar shows only when a title was passed in; start() supplies it through the
        // "title" extra.
        if (webTitle.isNullOrEmpty()) {
            layoutTopTitle?.setVisibility(View.GONE)
        } else {
            layoutTopTitle?.setVisibility(View.VISIBLE)
            tvTitle?.text = webTitle
        }

        ivBack?.setOnClickListener {
            this@WebOcrActivity.finish()
        }
        ivClose?.setOnClickListener {
            this@WebOcrActivity.finish()
        }
    }

    /*
     * [第一步]获取火山引擎token
     * */
    private fun getOcrToken() {
        // The loading dialog opened here is hidden only in the config-id observer, so it stays up
        // across both requests.
        showLoadingDialog()
        mViewModel?.ocrGetSTSToken2()
    }

    /*
     * [第二步]获取火山引擎配置ID
     * */
    private fun getOcrConfigId() {
        // Called from the token observer, so it runs only after the credentials are stored.
        mViewModel?.ocrGetConfigId()
    }

    /*
     * [最后一步]保存火山引擎配置ID
     * */
    private fun saveOcrInfo() {
        // Only bytedToken is set on the request; its result arrives in the ocrSaveInfoResult
        // observer.
        val req: OcrSaveInfoReq = OcrSaveInfoReq()
        req.bytedToken = bytedToken
        mViewModel?.ocrSaveVolcengineInfo(req)
    }

    /*
     * 设置WebView，并配置参数
     * */
    private fun setWebView() {
        // Settings are null if the WebView lookup failed; every setting below is then skipped.
        val settings = mWebView?.settings
        // 启用javascript
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true //启用本地存储。
        //H5针对选择文件要求的
        settings?.allowFileAccess = true // 允许文件访问
        settings?.allowContentAccess = true // 启用或禁用访问WebView中的内容URL

        settings?.loadsImagesAutomatically = true // 支持自动加载图片
        settings?.mediaPlaybackRequiresUserGesture = false // 允许视频自动播放而不需要用户手势
        if (Build.VERSION.SDK_INT >= 21) {
            // 禁止混合内容
            settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // 关闭安全浏览
            settings?.safeBrowsingEnabled = false
        }
        //权限处理
        mWebView?.webChromeClient = object : WebChromeClient() {
            // A null request is ignored. Otherwise every requested resource, such as the camera,
            // is granted only when the request's origin matches the loaded page (see
            // isPageOrigin); any other origin is denied.
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) return
                if (isPageOrigin(request.origin)) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            // Returning true tells the WebView the app now owns filePathCallback and will answer
            // it, which onActivityResult does with a URI array or null.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                pickImgDialog(filePathCallback)
                return true
            }
        }
        mWebView?.webViewClient = object : WebViewClient() {
            // Any URL containing resultCode= is consumed by returning true, so the WebView never
            // navigates there. Example: ...?resultCode=10000&bytedToken=abc stores "abc" and calls
            // saveOcrInfo; ...?resultCode=20001 shows the failure toast and reloads webUrl;
            // resultCode=10000 with no bytedToken is blocked and nothing else happens.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtil.e("请求--UrlLoading：${url?.substringBefore('?')}")
                if (url != null && url.contains("resultCode=")) {
                    val uri = Uri.parse(url)
                    val resultCode: Int? = uri.getQueryParameter("resultCode")?.toInt()
                    if (resultCode == null || resultCode != 10000) {
                        ToastUtils.show("认证失败")
                        loadWebUrl()
                    } else {
                        if (url.contains("bytedToken=")) {
                            bytedToken = uri.getQueryParameter("bytedToken")
                            // Logs only whether a token was received, masking its value.
                            LogUtil.e("请求--bytedToken=" + if (bytedToken.isNullOrEmpty()) "" else "***")
                            //保存认证信息，完成认证
                            saveOcrInfo()
                        }
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    /**
     * 判断请求来源是否与当前加载的H5链接同源
     */
    private fun isPageOrigin(origin: Uri?): Boolean {
        val url = webUrl
        if (origin == null || url.isNullOrEmpty()) return false
        val pageUri = Uri.parse(url)
        return pageUri.host != null &&
                origin.scheme.equals(pageUri.scheme, ignoreCase = true) &&
                origin.host.equals(pageUri.host, ignoreCase = true) &&
                origin.port == pageUri.port
    }

    /**
     * 选择上传的图片
     */
    private fun pickImgDialog(filePathCallback: ValueCallback<Array<Uri>>?) {
        // 记录filePathCallback引用
        mUploadMessages = filePathCallback
        // The callback is stored before the dialog opens, and each dialog option passes it on to
        // the matching capture or pick method.
        val pictureDialog: OcrPhotoSelectDialog = OcrPhotoSelectDialog.newInstance()
        pictureDialog.showNow(getSupportFragmentManager(), "")
        pictureDialog.pickerImgListener = {
            pickImg(filePathCallback)
        }
        pictureDialog.recordImgListener = {
            recordImg(filePathCallback)
        }
    }

    /**
     * The three observers chain the steps: credentials trigger the config-id request, the config
     * id triggers building and loading the URL, and the save result closes the screen.
     */
    override fun initObserver() {
        if (mViewModel != null) {
            //第一步，获取sts认证信息
            mViewModel!!.ocrGetSTSTokenResult2.observe(
                this
            ) { ocrTokenModel: OcrTokenModel? ->
                accessKeyId = ocrTokenModel?.accessKeyId
                // Null fields in the model become null here and are encoded into the URL as they
                // are.
                secretAccessKey = ocrTokenModel?.secretAccessKey
                sessionToken = ocrTokenModel?.sessionToken
                //继续请求火山引擎配置ID
                getOcrConfigId()
            }

            //第二步，获取火山引擎配置ID
            mViewModel!!.ocrGetConfigIdResult.observe(this) { configId: String? ->
                hideLoadingDialog()
                // Uri.encode percent-escapes reserved characters, so a secret such as "a+b/c" goes
                // into the query as "a%2Bb%2Fc" without breaking it.
                this.configId = configId
                //拼接h5链接
                webUrl =
                    "https://h5-v2.kych5.com?accessKeyId=" + Uri.encode(accessKeyId) + "&secretAccessKey=" + Uri.encode(secretAccessKey) + "&sessionToken=" + Uri.encode(sessionToken) +
                            "&configId=" + Uri.encode(this.configId) + "&lng=zh"
                // Loading also makes this built URL the reference for isPageOrigin and for the
                // reload after a failed result.
                loadWebUrl() //加载H5
            }

            //最后一步，保存绑定火山引擎实名认证信息
            mViewModel!!.ocrSaveInfoResult.observe(this) { b: Boolean? ->
                if (b == true) {
                    MyToast.normal("实名认证成功")
                    this.finish()
                } else {
                    this.finish()
                }
            }
        }
    }

    /**
     * When the WebView has history, the back key finishes the activity; otherwise super handles
     * it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //是否按下了返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView?.canGoBack() == true) {
                finish()
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Child views are removed before destroy, and the bus listener added in initView is
     * unregistered here.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebView?.removeAllViews()
        mWebView?.destroy()

        isFirstTime = true

        Bus.getInstance().removeListener(function)
    }

    /**
     * 登录成功 or 登录失败
     */
    private val function: IBusListener = IBusListener { busEvent: BusEvent? ->
        if (busEvent is LoginEvent) {
            val isSuccess: Boolean = busEvent.isSuccess
        }
    }

    /**
     * 获取相机、录音、读写权限
     */
    private fun getPermission() {
        // The token chain starts only when every listed permission is granted; otherwise
        // loadWebUrl is never called and the WebView stays empty.
        val requestCallback: RequestCallback = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                getOcrToken()
            }
        }
        PermissionUtil.requestPermission(
            this, requestCallback, true,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    // --------- webView上传文件 ---------
    private fun pickImg(filePathCallback: ValueCallback<Array<Uri>>?) {
        // 记录filePathCallback引用
        mUploadMessages = filePathCallback
        // Gallery picker limited to images; the result comes back under PICK_IMG_REQUEST_CODE.
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setType("image/*")
        startActivityForResult(intent, PICK_IMG_REQUEST_CODE)
    }

    private fun recordImg(filePathCallback: ValueCallback<Array<Uri>>?) {
        // 记录filePathCallback引用
        mUploadMessages = filePathCallback
        try {
            // ACTION_IMAGE_CAPTURE without an output URI returns a thumbnail Bitmap in the "data"
            // extra, which onActivityResult turns into a URI. If no camera app can take the
            // intent, the exception is caught and printed.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //设置视频质量
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            //给予临时读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //后置摄像头
            intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
            startActivityForResult(intent, RECORD_IMG_REQUEST_CODE)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    private fun pickVideo(filePathCallback: ValueCallback<Array<Uri>>?) {
        // 记录filePathCallback引用
        mUploadMessages = filePathCallback
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setType("video/*")
        startActivityForResult(intent, PICK_VIDEO_REQUEST_CODE)
    }

    private fun recordVideo(filePathCallback: ValueCallback<Array<Uri>>?) {
        // 记录filePathCallback引用
        mUploadMessages = filePathCallback
        try {
            // The result URI of the recording is read from data.data under
            // RECORD_VIDEO_REQUEST_CODE.
            val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            //设置视频质量
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            //给予临时读取权限
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //前置摄像头
            captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            startActivityForResult(captureIntent, RECORD_VIDEO_REQUEST_CODE)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * A cancelled or empty result still answers the callback with null; the WebView expects one
     * reply for each chooser request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) {
            // 如果用户没有选择文件或出现其他问题，void onReceiveValue(Uri[] uris)方法应该接收一个null值作为参数
            mUploadMessages?.onReceiveValue(null)
            return
        }
        // For the gallery paths, parseResult extracts the picked URIs from the result intent.
        if (requestCode == PICK_VIDEO_REQUEST_CODE) {
            //相册选择视频
            mUploadMessages?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            LogUtil.e(TAG + "视频选择结果=" + data)
        } else if (requestCode == RECORD_VIDEO_REQUEST_CODE) {
            //摄像头录制视频
            val videoUri = data.data
            // A recording with no data URI is reported as null rather than as an empty array.
            mUploadMessages?.onReceiveValue(
                if (videoUri == null) null else arrayOf(videoUri)
            )
            LogUtil.e(TAG + "摄像头录制结果=" + data)
        } else if (requestCode == PICK_IMG_REQUEST_CODE) {
            //相册选择图片
            mUploadMessages?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            LogUtil.e(TAG + "照片选择结果=" + data)
        } else if (requestCode == RECORD_IMG_REQUEST_CODE) {
            //摄像头拍摄图片
            val bundle = data.extras
            // The thumbnail Bitmap is written into MediaStore to obtain a content URI string,
            // which is then parsed; a missing bitmap or a failed insert yields null.
            val bitmap = bundle?.get("data") as Bitmap?
            val uri = try {
                bitmap?.let { MediaStore.Images.Media.insertImage(this.contentResolver, it, null, null) }?.let { Uri.parse(it) }
            } catch (e: Exception) {
                null
            }
            mUploadMessages?.onReceiveValue(if (uri == null) null else arrayOf(uri))
            LogUtil.e(TAG + "摄像头拍照结果=" + uri)
        }
    }

    inner class JsCallBack {
    }

    companion object {

        /**
         * 启动页面
         *
         * @param context
         * @param title   标题
         */
        @JvmStatic
        fun start(context: Context, title: String?) {
            // Only the title is passed; the page URL is built later from the view-model results.
            val intent = Intent(context, WebOcrActivity::class.java)
                .putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * The layout holds the WebView, the header bar and its title, back and close views looked up
     * in initDataView.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_web_ocr
    }
}
