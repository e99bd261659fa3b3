/*
 * Wraps a voice-reading ad SDK (SpeechVoiceSdk) in static load and show calls driven by a
 * per-position config. loadVoiceAd throttles calls and fetches the position config from the server
 * into ConfigCache. It loads at once from an earlier cached config when there is one, and
 * otherwise from the fresh config once the response arrives. pri_loadVoiceAd parses the config,
 * stores requestId and positionId in static fields and starts an SDK load for each matching
 * source. showVoiceAd reads those static fields, so it depends on a previous load; it reports show
 * and reward events and runs backflow handling on close.
 */
package com.tb.mob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tb.mob.bean.TbTag;
import com.tb.mob.utils.TToast;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.backflow.BackflowUtils;
import com.tb.tb_lib.bean.ReportInfo;
import com.tb.tb_lib.http.HttpUtils;
import com.tb.tb_lib.http.ReportUtils;
import com.tb.tb_lib.http.RequestCallback;
import com.tb.tb_lib.utils.ConfigCache;
import com.tb.tb_lib.utils.DecodeUtils;
import com.tb.tb_lib.utils.DeviceUtils;
import com.tb.tb_lib.utils.RequestIdUtils;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TbAudioManager {
    /**
     * Set by pri_loadVoiceAd and read by showVoiceAd and every report, so each new load overwrites
     * the values the show path uses.
     */
    private static String positionId;
    private static String requestId;
    /**
     * Main-looper handler used only to schedule the reset of isLoading.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Throttle flag, true for 3000 ms after each accepted call; calls in that window only get a
     * toast and return without touching the listener.
     */
    private static boolean isLoading = false;

    public static void loadVoiceAd(final Activity activity, final String positionId, final String userId, final VoiceAdLoadListener listener) {
        if (isLoading) {
            Toast.makeText(activity, "请求频率过快", Toast.LENGTH_SHORT).show();
            return;
        }
        // The field is not final, so it is rebuilt here if it was ever cleared.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The reset is scheduled whatever the outcome: a call at t=0 blocks further calls until
        // about t=3s.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        }, 3000);
        isLoading = true;
        // userId may have at most 32 characters; 33 is rejected with code 0. The throttle window
        // has already started, so a rejected call still blocks the next 3 seconds.
        if (userId.length() > 32) {
            listener.onAdLoadError(0, "userID长度不能大于32位");
            Toast.makeText(activity, "userID长度不能大于32位", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cache is read before the request, so the choice between loading now and loading in
        // the callback depends on the config stored before this refresh.
        final String configAll = ConfigCache.get(activity.getApplicationContext(), positionId);
        int osType = 1;
        String requestUrl = "/sets/v15/position?positionId=" + positionId + "&os=" + osType;
        String channelNum = "";
        requestUrl += "&channelNum=" + channelNum;
        String channelVersion = "";
        requestUrl += "&channelVersion=" + channelVersion;
        String imei = DeviceUtils.getImei(activity);
        requestUrl += "&imei=" + imei;
        // When a cached config existed, the ad is already loading from it below, so this callback
        // only refreshes the cache for the next call.
        HttpUtils.request(activity, new RequestCallback() {
            @Override
            public void onResponse(Map<String, Object> data) {
                // Code 1 marks success; the payload is decoded before it is cached and used.
                if (1 == ValueUtils.getInt(data.get("code"))) {
                    String newConfig = DecodeUtils.decode(ValueUtils.getString(data.get("data")));
                    ConfigCache.save(activity.getApplicationContext(), newConfig, positionId);
                    // Only load here when no cached config was available before the request
                    if (TextUtils.isEmpty(configAll)) {
                        pri_loadVoiceAd(newConfig, activity, positionId, userId, listener);
                    }
                } else {
                    // The listener hears about the error only when nothing was cached, because
                    // otherwise the cached load reports its own result.
                    TToast.show(ValueUtils.getString(data.get("msg")));
                    if (TextUtils.isEmpty(configAll)) {
                        listener.onAdLoadError(0, ValueUtils.getString(data.get("msg")));
                    }
                }
            }
            @Override
            public void onFailure(int code, String message) {
                TToast.show(message);
                if (TextUtils.isEmpty(configAll)) {
                    listener.onAdLoadError(0, message);
                }
                // Any failure code other than -1 clears the cached config to an empty string, so
                // the next call waits for the server; with -1 the old config is kept.
                if (code != -1) {
                    ConfigCache.save(activity.getApplicationContext(), "", positionId);
                }
            }
        }, requestUrl);

        // Without a cached config, loading continues only from the request callback.
        if (TextUtils.isEmpty(configAll)) {
            return;
        }
        pri_loadVoiceAd(configAll, activity, positionId, userId, listener);
    }
    /**
     * configAll must be a JSON object text. Each call creates a fresh requestId that all later
     * reports of this load and the following show share.
     */
    public static void pri_loadVoiceAd(String configAll, Activity activity, String positionId, String userId, VoiceAdLoadListener listener) {
        requestId = RequestIdUtils.create(activity, positionId);
        TbAudioManager.positionId = positionId;
        Map conf = JSON.parseObject(configAll, Map.class);
        boolean channelStatus = ValueUtils.getBoolean(conf.get("channelStatus"));
        // With channelStatus false, the load stops with error code 0 and no SDK call.
        if (!channelStatus) {
            listener.onAdLoadError(0, "无法请求到源");
            return;
        }
        // A missing positionSetList defaults to an empty list, which is reported as an error.
        List<Map> positionSetList = ValueUtils.getValue(conf.get("positionSetList"), new ArrayList());
        if (positionSetList == null || positionSetList.size() == 0) {
            listener.onAdLoadError(0, "没有配置广告源");
        } else {
            // Only entries with sdkId 96 start a load; others are skipped without a callback. If
            // no entry matches, the listener is never called, and several matches cause several
            // loads and callbacks.
            for (Map config : positionSetList) {
                int sdkId = ValueUtils.getInt(config.get("sdkId"));
                String positionId2;
                if (96 == sdkId) {
                    positionId2 = ValueUtils.getString(config.get("positionId"));
                    // Copies sdkId so the anonymous callback below can read it.
                    final int finalConfig = sdkId;
                    SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, new AdSlot.Builder()
                            .setUserId(userId)
                            .resourceId(positionId2)
                            .build(), new com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener() {
                        public void onAdLoadSuccess(float cpm, int errCode, int sdkType) {
                            Log.d(TbTag.QbManager, "___" + Process.myPid() + "___loadVoiceAd_onAdLoadSuccess");
                            // Success is forwarded unchanged and is not reported.
                            listener.onAdLoadSuccess(cpm, errCode, sdkType);
                        }
                        @Override
                        public void onAdLoadError(int errCode, String errMessage) {
                            Log.d(TbTag.QbManager, "___" + Process.myPid() + "___loadVoiceAd_onAdLoadError");
                            ReportInfo adModel = new ReportInfo();
                            adModel.setActivity(activity);
                            adModel.setPositionId(positionId);
                            adModel.setSdkId(finalConfig);
                            adModel.setEventType(1 + "" + "," + 7 + "");
                            // The message joins code and text, e.g. 5 and "timeout" give
                            // "5:timeout"; the report is sent before the listener is told.
                            adModel.setMessage(errCode + ":" + errMessage);
                            adModel.setRequestId(requestId);
                            adModel.setRemark("");
                            adModel.setUserId(userId);
                            adModel.setExtra("");
                            adModel.setTag("");
                            ReportUtils.report(adModel);
                            listener.onAdLoadError(errCode, errMessage);
                        }
                    });
                }

            }
        }
    }

    /**
     * Shows whatever the SDK last loaded. positionId and requestId come from the most recent
     * pri_loadVoiceAd, and an over-long userId fails with type 0.
     */
    public static void showVoiceAd(Activity activity, String userId, VoiceAdListener  listener) {
        if (userId.length() > 32) {
            listener.onAdError(0);
            Toast.makeText(activity, "userID长度不能大于32位", Toast.LENGTH_SHORT).show();
            return;
        }
        final String configAll = ConfigCache.get(activity.getApplicationContext(), positionId);
        Map conf = JSON.parseObject(configAll, Map.class);
        // The backflowSet map falls back to empty when the config cannot be parsed or lacks it,
        // and is captured for onAdClose.
        Map map = conf == null ? new HashMap() : ValueUtils.getValue(conf.get("backflowSet"), new HashMap());
        SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new com.xlx.speech.voicereadsdk.entrance.VoiceAdListener() {
            @Override
            public void onAdError(int type) {
                Log.d(TbTag.QbManager, "___" + Process.myPid() + "___showVoiceAd_onAdError");
                listener.onAdError(type);
            }

            @Override
            public void onAdShow() {
                Log.d(TbTag.QbManager, "___" + Process.myPid() + "___showVoiceAd_onAdShow");
                // The listener is told first, then a show report with sdkId 96 and event "1,3" is
                // sent.
                listener.onAdShow();
                ReportInfo adModel = new ReportInfo();
                adModel.setActivity(activity);
                adModel.setPositionId(positionId);
                adModel.setSdkId(96);
                adModel.setEventType(1 + "" + "," + 3 + "");
                adModel.setMessage("");
                adModel.setRequestId(requestId);
                adModel.setRemark("");
                adModel.setUserId(userId);
                adModel.setExtra("");
                adModel.setTag("");
                ReportUtils.report(adModel);
            }

            @Override
            public void onAdClose() {
                Log.d(TbTag.QbManager, "___" + Process.myPid() + "___showVoiceAd_onAdClose");
                listener.onAdClose();
                // Backflow handling runs after the caller's onAdClose, using the map captured when
                // the show began.
                BackflowUtils.handle(map, activity);
            }

            public void onRewardVerify(String transId, float amount, int type) {
                Log.d(TbTag.QbManager, "___" + Process.myPid() + "___showVoiceAd_onRewardVerify");
                ReportInfo adModel = new ReportInfo();
                adModel.setActivity(activity);
                adModel.setPositionId(positionId);
                adModel.setSdkId(96);
                // The reward event is reported before the listener's onRewardVerify runs.
                adModel.setEventType(6 + "");
                adModel.setMessage("");
                adModel.setRequestId(requestId);
                adModel.setRemark("");
                adModel.setUserId(userId);
                adModel.setExtra("");
                adModel.setTag("");
                ReportUtils.report(adModel);
                listener.onRewardVerify(transId, amount, type);
            }

            public AdReward getRewardInfo(float amount, AdReward adInfo, int type) {
                Log.d(TbTag.QbManager, "___" + Process.myPid() + "___showVoiceAd_getRewardInfo");

                adInfo.setRewardName("金币");
                // Prefills the count as amount divided by 1000, e.g. 2500 gives 2.5.
                adInfo.setRewardCount(amount / 1.0f / 1000 * 1.0f);
                AdReward rewardInfo = listener.getRewardInfo(amount, adInfo, type);
                // A null from the caller keeps the prefilled adInfo; any other value replaces it.
                if (rewardInfo == null) {
                    return adInfo;
                } else {
                    return rewardInfo;
                }
            }
        });
    }
    /**
     * Receives the outcome of loadVoiceAd; error code 0 is used for failures raised by this class
     * itself.
     */
    public interface VoiceAdLoadListener {
        /**
         * 广告加载完成
         */
        void onAdLoadSuccess(float cpm, int errCode, int sdkType);

        /**
         * 加载失败
         */
        void onAdLoadError(int errCode, String errMessage);
    }

    public interface VoiceAdListener {
        /**
         * 广告弹出回调
         */
        void onAdShow();

        /**
         * 广告关闭回调
         */
        void onAdClose();

        /**
         * 广告错误回调
         */
        void onAdError(int type);

        /**
         * 用户任务完成回调
         *
         * @param transId     奖励发放凭证
         * @param rewardAmount 奖励数量
         * @param errCode     错误码
         */
        void onRewardVerify(String transId, float rewardAmount, int errCode);

        /**
         * May change and return rewardInfo, which arrives prefilled with a name and a count;
         * returning null keeps the prefilled values.
         */
        AdReward getRewardInfo(float gainRewardAmount, AdReward rewardInfo, int taskType);
    }

}
