/*
 * Loads a horizontal video feed page through KsAdSDK for an ad position and hands its Fragment to
 * the caller. replaceFrameLayout reads a cached position config, then always requests a fresh one
 * and stores it in PositionCache. When a cached config exists, the feed is built from it at once
 * and the response only refreshes the cache. With no cache, the response drives the load or the
 * failure. loadFeedPages parses the config and builds one feed page per entry whose sdkId is 5.
 */
package com.tb.mob;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsHorizontalFeedPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.tb.mob.bean.TbTag;
import com.tb.mob.utils.TToast;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.backflow.BackflowHandler;
import com.tb.tb_lib.net.ApiClient;
import com.tb.tb_lib.net.RequestCallback;
import com.tb.tb_lib.utils.DataDecoder;
import com.tb.tb_lib.utils.DeviceUtils;
import com.tb.tb_lib.utils.PositionCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TbNewsFeedManager {
    /**
     * If channelStatus is false, this reports onFail and stops. Missing backflowSet or
     * positionSetList default to empty, and an empty list ends without any callback. Each sdkId 5
     * entry triggers its own getContentPage, so two such entries give two fragments; other sdkIds
     * are skipped. A null load manager returns at once, skipping the remaining entries without
     * calling onFail.
     */
    private static void loadFeedPages(String data, final Activity activity, final String codeId, final String chanelId, final String chanelVersion, final IReplaceListener iReplaceListener) {
        Map<String, Object> map = JSON.parseObject(data, Map.class);
        boolean channelStatus = ValueUtils.getBoolean(map.get("channelStatus"));
        if(!channelStatus){
            iReplaceListener.onFail("无法请求到源");
            return;
        }
        HashMap<String, Object> backflowSet =ValueUtils.getValue(map.get("backflowSet"),new HashMap<String,Object>());
        List<Map<String, Object>> positionSetList = ValueUtils.getValue(map.get("positionSetList"),new ArrayList<Map<String,Object>>());
        for (Map<String, Object> next : positionSetList) {
            int sdkId = ValueUtils.getInt(next.get("sdkId"));
            if(5==sdkId){
                String positionId = ValueUtils.getString(next.get("positionId"));
                // The string positionId is converted with ValueUtils.getLong to build the KsScene.
                KsScene build = new KsScene.Builder(ValueUtils.getLong(positionId)).build();
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                if(loadManager==null){
                    return;
                }
                KsHorizontalFeedPage ksHorizontalFeedPage = loadManager.loadHorizontalPlayFeedPage(build);
                // The page and video listeners only log; they change no state.
                ksHorizontalFeedPage.setPageListener(new KsContentPage.PageListener() {
                    public void onPageEnter(KsContentPage.ContentItem item) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setPageListener_onPageEnter");
                    }

                    public void onPageLeave(KsContentPage.ContentItem item) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setPageListener_onPageLeave");
                    }

                    public void onPagePause(KsContentPage.ContentItem item) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setPageListener_onPagePause");
                    }

                    public void onPageResume(KsContentPage.ContentItem item) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setPageListener_onPageResume");
                    }
                });
                ksHorizontalFeedPage.setVideoListener(new KsContentPage.VideoListener() {
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setVideoListener_onVideoPlayCompleted");
                    }

                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setVideoListener_onVideoPlayError");
                    }

                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setVideoListener_onVideoPlayPaused");
                    }

                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setVideoListener_onVideoPlayResume");
                    }

                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setVideoListener_onVideoPlayStart");
                    }
                });
                ksHorizontalFeedPage.setExternalViewControlListener(new KsContentPage.ExternalViewControlListener() {
                    public void addView(ViewGroup view) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setExternalViewControlListener_addView");
                        BackflowHandler backflowHandler = null;
                        backflowHandler.handle(backflowSet, activity);
                    }

                    public void removeView(ViewGroup viewGroup) {
                        Log.d(TbTag.QbManagerHolder, "showVideoLayout_setExternalViewControlListener_removeView");
                    }
                });

                Fragment fragment = ksHorizontalFeedPage.getFragment();
                iReplaceListener.getContentPage(fragment);


            }
        }
    }

    /**
     * 加载信息流；有缓存的配置时先用缓存加载，同时请求并更新缓存。
     */
    public static void replaceFrameLayout(final Activity activity, final String codeId, final String channelNum, final String channelVersion, final IReplaceListener iReplaceListener) {
        // Read once, before the request, and captured by the callback below. The response
        // therefore checks whether a cache existed at call time, not whether one exists now.
        String s = PositionCache.get(activity.getApplicationContext(), codeId);

        // Toasts appear whatever the cache state, but onFail and the load only happen when no
        // cached config existed. For example, the first call has an empty cache and waits for the
        // network. The next call loads at once from the saved config, and its own response updates
        // the cache for the call after.
        ApiClient.request(activity, new RequestCallback() {
            @Override
            public void onResponse(Map<String, Object> value) {
                int code = ValueUtils.getInt(value.get("code"));
                if(1==code){
                    String data = ValueUtils.getString(value.get("data"));
                    data = DataDecoder.decode(data);
                    PositionCache.save(activity.getApplicationContext(),data,codeId);
                    if(TextUtils.isEmpty(s)){
                        loadFeedPages(data,activity,codeId,channelNum,channelVersion,iReplaceListener);
                    }
                }else{
                    TToast.show(ValueUtils.getString(value.get("msg")));
                    if(TextUtils.isEmpty(s)){
                        iReplaceListener.onFail(ValueUtils.getString(value.get("msg")));
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                TToast.show(message);
                if(TextUtils.isEmpty(s)){
                    iReplaceListener.onFail(message);
                }

                // Any failure code other than -1 clears the cache to an empty string, so the next
                // call takes the network path; -1 keeps the cached config.
                if(-1!=code){
                    PositionCache.save(activity.getApplicationContext(),"",codeId);
                }
            }
        },"/sets/v15/position?positionId=" + codeId + "&os=1&channelNum=" + channelNum+"&channelVersion="+channelVersion + "&imei=" + DeviceUtils.getImei(activity));
        // With no cache, the load is left to the response callback. Otherwise it runs now, from
        // the cached text, usually before that response arrives.
        if(TextUtils.isEmpty(s)){
            return;
        }
        loadFeedPages(s,activity,codeId,channelNum,channelVersion,iReplaceListener);
    }



    /**
     * getContentPage can fire once per sdkId 5 entry, so a caller may get more than one fragment.
     * onFail's parameter receives message text from the server, the transport or the channel
     * check.
     */
    public interface IReplaceListener {
        /**
         * 成功返回
         */
        void getContentPage(Fragment contentPage);

        /**
         * 失败时回调该方法
         */
        void onFail(String code);
    }

}
