/*
 * Builds a KsAdSDK content page for a position from a cached or freshly fetched position config
 * and hands it to the caller through IReplaceListener. replaceFrameLayout4Video builds the page
 * from the cache right away when one exists; otherwise it waits for the network response.
 * loadContentPageFromConfig creates the page for entries with sdkId 5, attaches listeners that
 * forward playback events as VideoTypeEnum values and report draw-item events, and stores the page
 * in the static contentPage field. loadSub adds a draw-feed sub-item to that stored page, so it
 * depends on a page having been built first, and the pause and resume methods delegate to
 * KsAdSDK's current player.
 */
package com.tb.mob;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.tb.mob.bean.TbTag;
import com.tb.mob.bean.VideoTypeEnum;
import com.tb.mob.config.TbDrawFeedConfig;
import com.tb.mob.enums.SdkEnum;
import com.tb.mob.utils.TToast;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.AdLoader;
import com.tb.tb_lib.backflow.BackflowHandler;
import com.tb.tb_lib.bean.ClickBean;
import com.tb.tb_lib.bean.SdkInfo;
import com.tb.tb_lib.net.EventReporter;
import com.tb.tb_lib.net.NetCallback;
import com.tb.tb_lib.net.NetRequest;
import com.tb.tb_lib.utils.CacheUtils;
import com.tb.tb_lib.utils.ChannelUtils;
import com.tb.tb_lib.utils.DecodeUtils;
import com.tb.tb_lib.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频模块管理类 暂时属于视频信息流
 */
public class TbVideoManager {

    /**
     * Holds the page most recently built by loadContentPageFromConfig, is overwritten on each
     * build and is read by loadSub. It stays null until a config with an sdkId 5 entry has been
     * processed.
     */
    private static KsContentPage contentPage;


    /**
     * 加载快手内容页，优先使用缓存配置，结果通过 replaceListener 回调
     */
    public static void replaceFrameLayout4Video(final Activity activity, final String positionId, final String channelNum, final String channelVersion, final IReplaceListener replaceListener) {
        // Read before the request starts, so the callback decides on this snapshot even though it
        // overwrites the cache itself.
        final String oldConfigStr = CacheUtils.getPositionConfig(activity.getApplicationContext(), positionId);
        // The response arrives asynchronously. When a cache exists, the page is built from it
        // below and the response only refreshes the cache.
        NetRequest.request(activity, new NetCallback() {
            @Override
            public void onResponse(Map<String, Object> object) {
                int code = ValueUtils.getInt(object.get("code"));
                if (1 == code) {
                    String result = ValueUtils.getString(object.get("data"));
                    String configStr = DecodeUtils.decode(result);

                    // The fresh config is cached for the next call before any page is built from
                    // it.
                    CacheUtils.savePositionConfig(activity.getApplicationContext(), configStr, positionId);
                    // Only the no-cache case builds from the fresh config, so a single call never
                    // builds a page from both the cache and the network.
                    if (TextUtils.isEmpty(oldConfigStr)) {
                        loadContentPageFromConfig(configStr, activity,positionId,channelNum,channelVersion,replaceListener);
                    }

                } else {
                    // On a non-success code the cache is left untouched, unlike the failure path
                    // below.
                    String msg = ValueUtils.getString(object.get("msg"));
                    // A non-success code is shown as a toast; it is reported to the listener only
                    // when no cached config is already being used.
                    TToast.show(msg);
                    if (TextUtils.isEmpty(oldConfigStr)) {
                        replaceListener.onFail(msg);
                    }
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                // The toast always shows, while onFail is sent only when no cached page is being
                // built.
                TToast.show(msg);
                if (TextUtils.isEmpty(oldConfigStr)) {
                    replaceListener.onFail(msg);
                }
                // Failure code -1 keeps the cached config. Any other code clears it, so the next
                // call waits for the network.
                if (i != -1) {
                    CacheUtils.savePositionConfig(activity.getApplicationContext(), "", positionId);
                }
            }
        }, "/sets/v15/position?positionId="+positionId+"&os=1&channelNum="+channelNum+"&channelVersion="+channelVersion+"&imei="+DeviceUtils.getImei(activity));

        // Runs on the calling thread right after the request is issued, without waiting for the
        // response.
        if (!TextUtils.isEmpty(oldConfigStr)) {
            loadContentPageFromConfig(oldConfigStr,activity,positionId,channelNum,channelVersion,replaceListener);
        }

    }

    /**
     * Appends one sub-item to the current contentPage and refreshes it so the item shows up.
     * contentPage must already have been set by an earlier replaceFrameLayout4Video.
     */
    public static void loadSub(final Activity activity,final String codeId) {
        List<KsContentPage.SubShowItem> subShowItems = new ArrayList<>();

        subShowItems.add(new KsContentPage.SubShowItem() {
            @Override
            public int getItemViewType() {
                Log.d(TbTag.QbVideoManager, "loadSub_addSubItem_getItemViewType");
                return 1;
            }

            @Override
            public View instantiateItem() {
                Log.d(TbTag.QbVideoManager, "loadSub_addSubItem_instantiateItem");
                View view  = LayoutInflater.from(activity).inflate(R.layout.view_container,null);
                FrameLayout container = view.findViewById(R.id.container);
                // One ad per load, with empty channel number and version and a view height of 0.
                TbDrawFeedConfig mDrawFeedConfig = new TbDrawFeedConfig.Builder()
                        .codeId(codeId)
                        .channelNum("")
                        .channelVersion("")
                        .count(1)
                        .viewHigh(0)
                        .container(container)
                        .build();
                TbManager.loadDrawFeed(mDrawFeedConfig, activity, new TbManager.DrawFeedLoadListener() {
                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onRenderFail() {

                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void getView(View view) {

                    }

                    @Override
                    public void onClicked() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }
                });
                return view;
            }
        });
        contentPage.addSubItem(subShowItems);
        // Refreshes the page so it picks up the item added above.
        contentPage.tryToRefresh();
    }

    /**
     * Returns after onFail when channelStatus is false. Otherwise every positionSet entry with
     * sdkId 5 yields a page that is handed to replaceListener. With several matching entries the
     * listener gets several pages and contentPage keeps the last one, while with no match the
     * listener gets no callback at all.
     */
    private static void loadContentPageFromConfig(String configStr, final Activity activity, final String positionId, String channelNum, String channelVersion, final IReplaceListener replaceListener) {
        // Parses the config with fastjson. Only the keys channelStatus, backflowSet and
        // positionSetList are read from it.
        Map<String, Object> configObjMap = JSON.parseObject(configStr, Map.class);

        boolean channelStatus = ValueUtils.getBoolean(configObjMap.get("channelStatus"));
        if (!channelStatus) {
            replaceListener.onFail("无法请求到源");
            return;
        }

        // A missing key falls back to an empty map or list, so a config without positionSetList
        // builds nothing.
        Map<String, String> backflowSet = ValueUtils.getValue(configObjMap.get("backflowSet"), new HashMap<String, String>());
        List<Map<String, Object>> positionSetList = ValueUtils.getValue(configObjMap.get("positionSetList"), new ArrayList<Map<String, Object>>());
        for (Map<String, Object> positionSet : positionSetList) {
            final int sdkId = ValueUtils.getInt(positionSet.get("sdkId"));
            // 5 为快手 SDK
            if (5 == sdkId) {
                SdkInfo sdkInfo = new SdkInfo();
                final String appId = ValueUtils.getString(positionSet.get("appId"));
                // The SDK state is looked up in the cache by appId. The SDK is initialized here
                // only when the state is 1 and appId is non-empty; otherwise the page is loaded
                // without initializing it here.
                int state = CacheUtils.getSdkState(activity.getApplicationContext(), appId);
                sdkInfo.setState(state);
                if (state == 1 && !TextUtils.isEmpty(appId)) {
                    sdkInfo.setAppId(appId);
                    AdLoader.initSdk(activity.getApplicationContext(), sdkInfo, SdkEnum.TYPE_KS.getCode(), TbManager.config);
                }
                // The config's position ID is converted to a long for KsScene and is also reported
                // as sdkPositionId.
                final String adPositionId = ValueUtils.getString(positionSet.get("positionId"));
                // 代码位ID 需转为 Long 类型
                KsScene scene = new KsScene.Builder(ValueUtils.getLong(adPositionId)).build();
                // Reassigns the static field that loadSub later uses.
                contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                contentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onPageEnter");

                        // Only draw items (materialType 2) are reported. The catch keeps a
                        // reporting failure from skipping backflow handling below.
                        try {
                            if (contentItem.materialType == 2/** Draw */){
                                Log.d(TbTag.QbVideoManager, "showVideoLayout_onPageEnter_MaterialType");
                                String channelPackage = ChannelUtils.getChannelPackage(activity, positionId);
                                ClickBean clickBean = new ClickBean();
                                clickBean.setActivity(activity);
                                clickBean.setPositionId(positionId);
                                clickBean.setSdkId(sdkId);
                                clickBean.setEventType("1,3");
                                clickBean.setErrorInfo("");
                                clickBean.setChannelPackage(channelPackage);
                                clickBean.setExtInfo("");
                                clickBean.setExtData("");
                                clickBean.setSdkPositionId(adPositionId);
                                clickBean.setRemark("");
                                EventReporter.report(clickBean);
                            }
                        } catch (Exception e) {
                            Log.d(TbTag.QbVideoManager, "showVideoLayout_onPageEnter_Exception=" + e.getMessage());
                        }

                        // Runs on every page enter, for every material type, after the optional
                        // report.
                        BackflowHandler.handle(backflowSet, activity);

                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onPageLeave");
                        // materialType 2 maps to TYPE_DRAW and any other value to TYPE_VIDEO. The
                        // video callbacks below use the same mapping.
                        VideoTypeEnum videoTypeEnum = null;
                        if (contentItem.materialType == 2){/** Draw */
                            videoTypeEnum = VideoTypeEnum.TYPE_DRAW;
                        }else {
                            videoTypeEnum = VideoTypeEnum.TYPE_VIDEO;
                        }
                        replaceListener.onPageLeave(videoTypeEnum);
                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onPagePause");
                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onPageResume");
                    }
                });

                // Each playback callback maps the item's material type and forwards it to
                // replaceListener.
                contentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onVideoPlayStart");
                        VideoTypeEnum videoTypeEnum = null;
                        if (contentItem.materialType == 2){/** Draw */
                            videoTypeEnum = VideoTypeEnum.TYPE_DRAW;
                        }else {
                            videoTypeEnum = VideoTypeEnum.TYPE_VIDEO;
                        }
                        replaceListener.onVideoPlayStart(videoTypeEnum);
                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onVideoPlayPaused");
                        VideoTypeEnum videoTypeEnum = null;
                        if (contentItem.materialType == 2){/** Draw */
                            videoTypeEnum = VideoTypeEnum.TYPE_DRAW;
                        }else {
                            videoTypeEnum = VideoTypeEnum.TYPE_VIDEO;
                        }
                        replaceListener.onVideoPlayPaused(videoTypeEnum);
                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onVideoPlayResume");
                        VideoTypeEnum videoTypeEnum = null;
                        if (contentItem.materialType == 2){/** Draw */
                            videoTypeEnum = VideoTypeEnum.TYPE_DRAW;
                        }else {
                            videoTypeEnum = VideoTypeEnum.TYPE_VIDEO;
                        }
                        replaceListener.onVideoPlayResume(videoTypeEnum);
                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onVideoPlayError");

                        try {
                            if (contentItem.materialType == 2) {
                                Log.d(TbTag.QbVideoManager, "showVideoLayout_onVideoPlayError_MaterialType");
                                String channelPackage = ChannelUtils.getChannelPackage(activity, positionId);
                                ClickBean clickBean = new ClickBean();
                                clickBean.setActivity(activity);
                                clickBean.setPositionId(positionId);
                                clickBean.setSdkId(sdkId);
                                clickBean.setEventType("7");
                                clickBean.setErrorInfo(i + ":" + i1);
                                clickBean.setChannelPackage(channelPackage);
                                clickBean.setExtInfo("");
                                clickBean.setExtData("");
                                clickBean.setSdkPositionId(adPositionId);
                                clickBean.setRemark("");
                                EventReporter.report(clickBean);
                            }
                        } catch (Exception e) {
                            Log.d(TbTag.QbVideoManager, "showVideoLayout_onVideoPlayError_Exception=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onVideoPlayCompleted");
                        VideoTypeEnum videoTypeEnum = null;
                        if (contentItem.materialType == 2){/** Draw */
                            videoTypeEnum = VideoTypeEnum.TYPE_DRAW;
                        }else {
                            videoTypeEnum = VideoTypeEnum.TYPE_VIDEO;
                        }
                        replaceListener.onVideoPlayCompleted(videoTypeEnum);
                    }
                });

                // Load start, finish and error are only logged, so a load error does not reach
                // replaceListener.
                contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage ksContentPage, String s) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onLoadError");
                    }

                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int i) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onLoadStart");
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int i) {
                        Log.d(TbTag.QbVideoManager, "showVideoLayout_onLoadFinish");
                    }
                });

                // The like, comment and avatar clicks are only logged.
                contentPage.setVideoBtnClickListener(new KsContentPage.KsVideoBtnClickListener() {
                    @Override
                    public void onClickLikeBtn(int i, boolean b) {
                        Log.d(TbTag.QbVideoManager, "setVideoBtnClickListener_onClickLikeBtn_int=" + i + ",boolean=" + b);
                    }

                    @Override
                    public void onCommentsClick(int i) {
                        Log.d(TbTag.QbVideoManager, "setVideoBtnClickListener_onCommentsClick");
                    }

                    @Override
                    public void onAvatarClick(int i) {
                        Log.d(TbTag.QbVideoManager, "setVideoBtnClickListener_onAvatarClick");
                    }
                });

                // The e-commerce button clicks are only logged.
                contentPage.setEcBtnClickListener(new KsContentPage.KsEcBtnClickListener() {
                    @Override
                    public void onOpenKwaiBtnClick() {
                        Log.d(TbTag.QbVideoManager, "setEcBtnClickListener_onOpenKwaiBtnClick");
                    }

                    @Override
                    public void onGoShoppingBtnClick(String s) {
                        Log.d(TbTag.QbVideoManager, "setEcBtnClickListener_onGoShoppingBtnClick");
                    }

                    @Override
                    public void onCurrentGoodCardClick(String s) {
                        Log.d(TbTag.QbVideoManager, "setEcBtnClickListener_onCurrentGoodCardClick");
                    }
                });


                // Share clicks are only logged.
                contentPage.setShareListener(new KsContentPage.KsShareListener() {
                    @Override
                    public void onClickShareButton(String s) {
                        Log.d(TbTag.QbVideoManager, "setShareListener_onClickShareButton");
                    }
                });


                // If the activity is finishing, the listener receives neither a page nor onFail.
                // Exceptions thrown by the listener are caught and logged.
                if (!activity.isFinishing()) {
                    try {
                        replaceListener.getContentPage(contentPage);
                    } catch (Exception e) {
                        Log.d(TbTag.QbVideoManager, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 暂停全屏视频
     */
    public static void pauseCurrentPlayer() {
        // Acts on KsAdSDK's current player, not on a specific stored page.
        KsAdSDK.pauseCurrentPlayer();
    }


    /**
     * 继续全屏视频
     */
    public static void resumeCurrentPlayer() {
        // Resumes whatever player KsAdSDK currently holds.
        KsAdSDK.resumeCurrentPlayer();
    }


    /**
     * Callbacks from replaceFrameLayout4Video. getContentPage may fire once for each matching
     * config entry, and the playback callbacks fire for as long as the page plays.
     */
    public interface IReplaceListener{
        /**
         * 加载失败 msg 返回失败理由
         */
        void onFail(String msg);
        /**
         * 离开
         */
        void onPageLeave(VideoTypeEnum videoTypeEnum);

        /**
         * 视频开始
         */
        void onVideoPlayStart(VideoTypeEnum videoTypeEnum);

        /**
         * 视频暂停
         */
        void onVideoPlayPaused(VideoTypeEnum videoTypeEnum);

        /**
         * 视频播放继续
         */
        void onVideoPlayResume(VideoTypeEnum videoTypeEnum);

        /**
         * 播放完成
         */

        void onVideoPlayCompleted(VideoTypeEnum videoTypeEnum);

        /**
         * Receives the page with all listeners already attached, for the caller to display.
         */
        void getContentPage(KsContentPage contentPage);
    }

}
