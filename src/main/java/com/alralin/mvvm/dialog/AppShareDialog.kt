/*
 * A bottom-sheet dialog that offers ways to share the app or its WeChat mini program, switching
 * between two tool grids under a poster banner. newInstance packs the share info and fromType into
 * arguments, and initView unpacks them. initView then registers the WeChat API handle and builds
 * the banner, tabs and grids, and initData fills the grids and starts the poster request. The
 * observers chain the network results: poster data fills the banner and then triggers the app QR
 * request, and applet QR results are saved to the gallery. Taps go through toolItemClickManage by
 * numeric type; save actions pass through a storage permission request, and WeChat sends run on
 * worker threads.
 */
package com.alralin.mvvm.dialog

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.BitmapUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.JsonUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.contants.MyContants
import com.alralin.mvvm.adapter.AppShareToolAdapter
import com.alralin.mvvm.adapter.SharePosterBannerAdapter
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.model.response.AppShareToolModel
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.Util
import com.alralin.view.TabEntity
import com.permissionx.guolindev.callback.RequestCallback
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Banner
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * The view model type parameter gives mViewModel, whose LiveData results drive initObserver and
 * whose request methods the private helpers call.
 */
class AppShareDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    // the tab bar is only shown when fromType == 1
    private var fromType:Int = 1
    /**
     * Null until initBanner runs; getPermission converts this view to the saved poster image, so
     * it must stay attached when that happens.
     */
    private var bannerPoster: Banner<String, SharePosterBannerAdapter>? = null
    private var bannerAdapter: SharePosterBannerAdapter? = null
    private var appAdapter: AppShareToolAdapter? = null
    private var appletAdapter: AppShareToolAdapter? = null
    /**
     * The array order fixes tab positions: position 0 is the app grid with the banner, position 1
     * is the applet grid with the notice text.
     */
    private val mTitles = arrayOf("分享APP", "分享小程序")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Stays null until regToWx; every send uses a safe call, so a share before registration
     * silently does nothing.
     */
    private var api: IWXAPI? = null

    companion object {
        @JvmStatic
        fun newInstance(info: AppShareInfo,fromType: Int?=1): AppShareDialog {
            val dialog = AppShareDialog()
            val bundle = Bundle()
            bundle.putSerializable("share",info)
            bundle.putInt("fromType",fromType?:1)
            dialog.arguments = bundle
            return dialog
        }
    }


    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_share
    }

    override fun initView(view: View) {
        setLayoutBgTransparent()
        // Missing arguments give null, and the mini-program shares then fall back to their
        // built-in title, description and cover; a non-null value of another type makes the cast
        // throw.
        shareInfo = arguments?.getSerializable("share") as AppShareInfo?
        fromType = arguments?.getInt("fromType",1)?:1
        // Built once per dialog, for example invite code AB12 gives "?inviteCode=AB12&taskType=1",
        // which is used both as the QR code scene and as the suffix of the mini-program path.
        appletParams = "?inviteCode="+ UserInfoUtil.getInviteCode()+"&taskType=1"
        view.findViewById<CommonTabLayout>(R.id.share_tab)?.visibility = if(fromType ==1) View.VISIBLE else View.GONE
        regToWx()
        initBanner(view)
        initTab()
        // The adapters are created here; initData fills them through safe calls, so if it ran
        // before these steps the tool lists would be dropped silently.
        initShareApp()
        initShareApplet()
        

    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true)
    }

    /**
     * Only the poster request is sent from here; the app QR request follows from the poster
     * observer, not from this method.
     */
    override fun initData() {
        getSharePosterData()
        showAppShareData()
        showAppletShareData()

    }

    override fun initAction() {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    override fun initObserver() {
        // The result string is turned into a bitmap by PublicUtils.stringToBitmap and saved at
        // once; a null or empty result, or a null bitmap, saves nothing.
        mViewModel?.getAppletQrcodeResult?.observe(this, Observer<String> {
            if (!it.isNullOrEmpty()) {
                PublicUtils.stringToBitmap(it)?.let { bitmap ->
                    PublicUtils.saveImageToGallery(mContext, bitmap)
                }
            }
        })
        mViewModel?.getAppQrcodeResult?.observe(this) {
            bannerAdapter?.setAppQrcodeUrl(it)
        }
        // Each poster result fires a new app QR request before the banner gets its URL list, which
        // may be null when the response has none.
        mViewModel?.getSharePosterResult?.observe(this) {
            getAppQrcodeUrl()
            val urls = it?.url
            bannerAdapter?.setDatas(urls)
        }
    }

    private var appletParams = ""
    /**
     * The request is only sent here; the image comes back asynchronously through
     * getAppletQrcodeResult and is saved by that observer.
     */
    private fun getAppletQrcode() {
        val req = AppletQrcodeReq()
        req.page = "pages/index/home/home"
        req.scene = appletParams
        mViewModel?.getAppletQrcode(req)
    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode()
    }

    private fun getSharePosterData(){
        mViewModel?.getSharePoster()
    }

    private fun initBanner(view: View) {
        bannerPoster = view.findViewById(R.id.banner)
        // The start position is set before the adapter is attached; the adapter begins with no
        // data and is filled later by the poster observer.
        bannerPoster?.setStartPosition(0)
        bannerAdapter = SharePosterBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
    }

    private var shareInfo: AppShareInfo? = null

    /**
     * Each title becomes a tab entity with zero icon ids. The listener shows exactly one grid, so
     * the banner is visible only on the app tab.
     */
    private fun initTab() {
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        requireView().findViewById<CommonTabLayout>(R.id.share_tab)?.setTabData(mTabEntities)

        // The same view is looked up again on each call, so this works even though the tab layout
        // is never kept in a field.
        requireView().findViewById<CommonTabLayout>(R.id.share_tab)?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                requireView().findViewById<CommonTabLayout>(R.id.share_tab)?.setCurrentTab(position)
                if(position == 0){
                    requireView().findViewById<RecyclerView>(R.id.rv_share_app)?.visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_share_applet)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_notice)?.visibility = View.GONE
                    bannerPoster?.visibility = View.VISIBLE
                }else{
                    requireView().findViewById<RecyclerView>(R.id.rv_share_app)?.visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_share_applet)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_notice)?.visibility = View.VISIBLE
                    bannerPoster?.visibility = View.GONE
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun initShareApp() {
        appAdapter = AppShareToolAdapter(null)
        // Four columns hold the four app tools in one row; the applet grid below uses three.
        val layoutManager = GridLayoutManager(mContext, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_share_app)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_share_app)?.adapter = appAdapter
        // Taps within 1000 ms on the same view are ignored, so one share is not sent twice. A null
        // model from safeGet matches no branch in toolItemClickManage, so nothing happens.
        appAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view, 1000)) return@setOnItemClickListener
            toolItemClickManage(appAdapter?.data?.safeGet(position))
        }
    }

    private fun initShareApplet() {
        appletAdapter = AppShareToolAdapter(null)
        val layoutManager = GridLayoutManager(mContext, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_share_applet)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_share_applet)?.adapter = appletAdapter
        appletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view, 1000)) return@setOnItemClickListener
            toolItemClickManage(appletAdapter?.data?.safeGet(position))
        }
    }

    /**
     * Types 1 to 4 come from the app grid and 11 to 13 from the applet grid. Types 4 and 13 both
     * request storage permission and differ only in the type field they set first, which the
     * permission callback reads later.
     */
    private fun toolItemClickManage(toolModel: AppShareToolModel?) {
        when (toolModel?.type) {
            1 -> {
                shareWx() //分享app
            }
            2 -> {
                shareWxCircle()
            }
            3 -> {  //复制链接
                // The copied link carries the current invite code, the same link that shareWx and
                // shareWxCircle put in the web page object.
                val st = "https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
                TextUtil.copyToClipboard(mContext, st)
            }
            4 -> {
                type = 1
                getPermission()
            }
            11 -> {//分享小程序
                shareWxMini()
            }
            12 -> {
                shareWxMiniCircle()
            }
            13 -> {  //下载小程序码
                type = 2
                getPermission()
            }
        }
    }

    private fun showAppShareData() {
        val mData = ArrayList<AppShareToolModel>()
        mData.add(AppShareToolModel(1, name = "微信好友"))
        mData.add(AppShareToolModel(2, name = "微信朋友圈"))
        mData.add(AppShareToolModel(3, name = "复制链接"))
        mData.add(AppShareToolModel(4, name = "保存海报"))
        appAdapter?.setList(mData)
    }

    /**
     * Only types 11 and 13 are listed, so the applet grid offers a chat share and a QR code
     * download.
     */
    private fun showAppletShareData() {
        val mData = ArrayList<AppShareToolModel>()
        mData.add(AppShareToolModel(11, name = "微信好友"))
        mData.add(AppShareToolModel(13, name = "下载小程序码"))
        appletAdapter?.setList(mData)
    }

    /**
     * Strips backslashes, then removes the character before the first '[' and the one after the
     * first ']' so a quoted array parses as JSON. For example {"url":"["a"]"} becomes
     * {"url":["a"]}. A '[' at index 0 is left alone, and a ']' that is the last character makes
     * removeRange throw, which the catch logs.
     */
    private fun showPoster(url: String?) {
        try {
            var datas = url?.replace("\\", "")
            val index = datas?.indexOf("[") ?: -1
            if (index > 0) {
                datas = datas?.removeRange(index - 1, index)
            }
            val index2 = datas?.indexOf("]") ?: -1
            if (index2 > 0) {
                datas = datas?.removeRange(index2 + 1, index2 + 2)
            }
            val mReq = JsonUtils.toObject(datas, SharePosterModel::class.java)
            bannerAdapter?.setDatas(mReq?.url)
        }catch (e: Exception){
            LogUtil.e("请求--海报--"+e.message)
        }

    }

    /**
     * 1 means save the poster banner, any other value means fetch and save the applet QR code;
     * toolItemClickManage sets it just before getPermission.
     */
    private var type = 1

    /**
     * Asks for both storage permissions and acts only when all are granted; a refusal leaves the
     * dialog open and saves nothing. Saving the poster renders the banner view to a bitmap and
     * then closes the dialog, while the applet code is saved later by its observer.
     */
    private fun getPermission() {
        val permissions = mutableListOf<String>()
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionUtil.requestPermission(this, RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                if (type == 1) {
                    val bitmap = bannerPoster?.let {
                        PublicUtils.viewConversionBitmap(it)
                    }
                    if (bitmap != null) {
                        PublicUtils.saveImageToGallery(mContext,bitmap)
                    }
                    dismissAllowingStateLoss()
                } else {
                    downWxAppletCode()
                }
            }
        }, true, *permissions.toTypedArray())
    }

    private fun shareWx() {
        Thread {
            try {
            val url = "https://cdn.example/res/2023/08/31/20230831133620190.png"
            // Runs on a worker thread because the synchronous HTTP fetch may not run on the main
            // thread; any exception thrown here is logged and nothing is shared.
            val inputStream = URL(url).openConnection() as HttpURLConnection
            inputStream.requestMethod = "GET"
            inputStream.doInput = true
            inputStream.connect()
            val input: InputStream = inputStream.inputStream
            val bitmap = BitmapFactory.decodeStream(input)
            input.close()

            // The web page object carries the invite link, and the downloaded bitmap becomes the
            // message thumbnail.
            val webpage = WXWebpageObject()
            webpage.webpageUrl = "https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
            val msg =  WXMediaMessage(webpage)
            msg.title = "免费看剧还有福利 "
            msg.description = "您的好友邀请您一起看剧领奖励，娱乐大鳄免费版不仅看剧爽还能领奖励。"


            msg.thumbData = Util.bmpToByteArray(bitmap, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            // The chat scene sends to a single contact; shareWxCircle builds the same message with
            // the timeline scene instead.
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
            } catch (e: Exception) {
                LogUtil.e("分享--" + e.message)
            }
        }.start()


    }

    /**
     * Same download and message as shareWx, with the timeline scene so the link is posted to the
     * user's feed.
     */
    private fun shareWxCircle() {
        Thread {
            try {
            val url = "https://cdn.example/res/2023/08/31/20230831133620190.png"
            val inputStream = URL(url).openConnection() as HttpURLConnection
            inputStream.requestMethod = "GET"
            inputStream.doInput = true
            inputStream.connect()
            val input: InputStream = inputStream.inputStream
            val bitmap = BitmapFactory.decodeStream(input)
            input.close()

            val webpage = WXWebpageObject()
            webpage.webpageUrl = "https://download.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
            val msg =  WXMediaMessage(webpage)
            msg.title = "免费看剧还有福利 "
            msg.description = "您的好友邀请您一起看剧领奖励，娱乐大鳄免费版不仅看剧爽还能领奖励。"

            msg.thumbData = Util.bmpToByteArray(bitmap, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api?.sendReq(req)
            } catch (e: Exception) {
                LogUtil.e("分享--" + e.message)
            }
        }.start()

    }

    /**
     * The kind of message is joined to the current time in milliseconds, for example "webpage" at
     * 1700000000000 gives "webpage1700000000000"; a null type gives the timestamp alone.
     */
    private fun buildTransaction(type: String?): String? {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Uses the cover, title and description from shareInfo, and each one falls back to a built-in
     * value when it is null or empty. The path is the home page plus appletParams, for example
     * "pages/index/home/home?inviteCode=AB12&taskType=1". The thumbnail is fetched on this worker
     * thread and sent to the chat scene.
     */
    private fun shareWxMini(){
        Thread {
            val url = if(shareInfo?.coverImage.isNullOrEmpty()) "https://cdn.example/res/2023/08/31/20230831133620190.png" else shareInfo?.coverImage.toString()

            val miniProgram = WXMiniProgramObject()
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID"
            miniProgram.webpageUrl = MyContants.urlBase
            miniProgram.path = "pages/index/home/home"+ appletParams
            val msg = WXMediaMessage(miniProgram)
            msg.title = if(shareInfo?.title.isNullOrEmpty()) "免费看剧还有福利" else shareInfo?.title
            msg.description = if(shareInfo?.desc.isNullOrEmpty()) "您的好友邀请您一起看剧领奖励，娱乐大鳄免费版不仅看剧爽还能领奖励。" else shareInfo?.desc
            // The cover image is fetched on this worker thread and then encoded by BitmapUtils
            // into the thumbnail bytes.
            val bmp = BitmapUtils.getImageBitmap(mContext,url)
            msg.thumbData = BitmapUtils.bitmap2Bytes(bmp, 127)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
        }.start()


    }
    /**
     * Builds the same mini-program message as shareWxMini but sends it to the timeline scene.
     */
    private fun shareWxMiniCircle(){
        Thread {
            val url = if(shareInfo?.coverImage.isNullOrEmpty()) "https://cdn.example/res/2023/08/31/20230831133620190.png" else shareInfo?.coverImage.toString()

            val miniProgram = WXMiniProgramObject()
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID"
            miniProgram.webpageUrl = MyContants.urlBase
            miniProgram.path = "pages/index/home/home"+ appletParams
            val msg = WXMediaMessage(miniProgram)
            msg.title = if(shareInfo?.title.isNullOrEmpty()) "免费看剧还有福利" else shareInfo?.title
            msg.description = if(shareInfo?.desc.isNullOrEmpty()) "您的好友邀请您一起看剧领奖励，娱乐大鳄免费版不仅看剧爽还能领奖励。" else shareInfo?.desc
            val bmp = BitmapUtils.getImageBitmap(mContext,url)
            msg.thumbData = BitmapUtils.bitmap2Bytes(bmp, 127)


            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api?.sendReq(req)
        }.start()


    }

    /**
     * Reached only from the permission callback when type is not 1, so the QR request goes out
     * only after storage access is granted.
     */
    private fun downWxAppletCode(){
        getAppletQrcode()
    }

}
