/*
 * Opens the H5 activity and loads interstitial and reward-video ads for a position, using a cached
 * position config first and a network request to refresh it. loadInteraction and loadRewardVideo
 * each apply their own throttle, a static flag that a task posted to the shared main-thread
 * handler clears after loadingTime ms, and then call loadAd. loadAd passes any cached config to
 * AdLoader at once, then requests a fresh config, decodes it and saves it to the cache. The fresh
 * config loads ads, and failures reach the listeners, only when no cached config existed at the
 * time of the call.
 */
package com.tb.mob;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tb.mob.bean.Constant;
import com.tb.mob.bean.TbTag;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSaasConfig;
import com.tb.mob.saas.SaasH5Activity;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.AdLoader;
import com.tb.tb_lib.net.NetCallback;
import com.tb.tb_lib.net.NetRequest;
import com.tb.tb_lib.utils.CacheUtils;
import com.tb.tb_lib.utils.ChannelUtils;
import com.tb.tb_lib.utils.DecodeUtils;
import com.tb.tb_lib.utils.DeviceUtils;

import java.util.Map;

/**
 * Saas 逻辑
 */
public class TbSaasManager {


    /**
     * True while an interaction request is inside its throttle window. The field is static, so one
     * window is shared by every caller and activity in the process.
     */
    private static boolean interactionRequestPending;
    private static boolean rewardRequestPending;
    /**
     * Throttle window in milliseconds for Handler.postDelayed. With 3000, a call 1 s after an
     * accepted call fails at once, while a call 3.5 s after it goes through.
     */
    public static final long loadingTime = 3000L;

    /**
     * saas 入口，打开saas页面
     * @param activity activity
     * @param config {@link TbSaasConfig}
     */
    public static void goSaas(final Activity activity, TbSaasConfig config) {
        // Only the module group ID and the user ID go into the intent, so the started activity
        // must read these same key strings.
        Intent intent = new Intent(activity, SaasH5Activity.class);
        intent.putExtra("moduleGroupId",config.getModuleGroupId());
        intent.putExtra("userId",config.getUserId());
        activity.startActivity(intent);
    }

    /**
     * 自动加载 插屏 和 激励视频
     *
     * @param positionId 代码位ID
     * @param userId userID
     * @param activity activity
     * @param mInteractionListener 插屏广告加载监听器
     * @param mRewardVideoListener 激励视频加载监听器
     */
    public static void loadAd(final String positionId, final String userId, final Activity activity, TbManager.InteractionLoadListener mInteractionListener, TbManager.RewardVideoLoadListener mRewardVideoListener) {
        // Resolved once and captured by the callback, so the cached and fresh load paths pass the
        // same channel package to AdLoader.
        final String channelPackage = ChannelUtils.getChannelPackage(activity, positionId);
        // An empty result means no config is cached for this position. The callback below uses
        // this snapshot to choose between loading ads and only refreshing the cache.
        String channelAd = CacheUtils.getPositionConfig(activity.getApplicationContext(), positionId);
        // 将缓存信息立即反馈给用户
        if (!TextUtils.isEmpty(channelAd)){
            if (mInteractionListener != null) {
                // codeId stays empty because AdLoader receives the ad source through the config
                // string instead.
                TbInteractionConfig interactionConfig = new TbInteractionConfig.Builder()
                        .codeId("")
                        .viewWidth(450)
                        .build();
                AdLoader.loadInteraction(channelAd,channelPackage,interactionConfig,activity,mInteractionListener);
            }
            if (mRewardVideoListener != null){
                TbRewardVideoConfig rewardVideoConfig = new TbRewardVideoConfig.Builder()
                        .codeId("")
                        .playNow(true)
                        .userId(userId)
                        .orientation(TbManager.Orientation.VIDEO_VERTICAL)
                        .build();
                AdLoader.loadRewardVideo(channelAd, channelPackage, rewardVideoConfig, activity, mRewardVideoListener);
            }
        }
        // 请求最新配置并缓存；没有缓存时用新配置加载广告
        NetRequest.request(activity, new NetCallback() {
            @Override
            public void onResponse(Map<String, Object> object) {
                int code = ValueUtils.getInt(object.get("code"));
                // Only code 1 counts as success. Any other code is handled by the else branch
                // below.
                if (1 == code) {
                    String result = ValueUtils.getString(object.get("data"));
                    // The decoded string is both loaded and cached, so the cached and fresh paths
                    // hand AdLoader the same format.
                    String tmpResult = DecodeUtils.decode(result);

                    // 如果网络配置并未成功获取过，则立即反馈给客户
                    if (TextUtils.isEmpty(channelAd)) {
                        if (mInteractionListener != null) {
                            TbInteractionConfig interactionConfig = new TbInteractionConfig.Builder()
                                    .codeId("")
                                    .viewWidth(450)
                                    .build();
                            AdLoader.loadInteraction(tmpResult, channelPackage, interactionConfig, activity, mInteractionListener);
                        }
                        if (mRewardVideoListener != null) {
                            TbRewardVideoConfig rewardVideoConfig = new TbRewardVideoConfig.Builder()
                                    .codeId("")
                                    .playNow(true)
                                    .userId(userId)
                                    .orientation(TbManager.Orientation.VIDEO_VERTICAL)
                                    .build();
                            AdLoader.loadRewardVideo(tmpResult, channelPackage, rewardVideoConfig, activity, mRewardVideoListener);
                        }
                    }
                    // Saved whether or not a cache existed. A call that hits the cache therefore
                    // uses the config from the previous response, not this one.
                    CacheUtils.savePositionConfig(activity.getApplicationContext(), tmpResult, positionId);
                } else if (TextUtils.isEmpty(channelAd)){
                    String msg = ValueUtils.getString(object.get("msg"));
                    if (mInteractionListener != null) {
                        mInteractionListener.onFail(msg);
                    }
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onFail(msg);
                    }
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                // 如果网络配置并未成功获取过，则立即反馈给客户
                if (TextUtils.isEmpty(channelAd)) {
                    if (mInteractionListener != null) {
                        mInteractionListener.onFail(Constant.http_success_200_false + msg);
                    }
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onFail(Constant.http_success_200_false + msg);
                    }
                }
                // Failure code -1 keeps the cache. Any other code, such as 500, stores an empty
                // string, so the next loadAd takes the no-cache path and waits for the network.
                if (i != -1) {
                    CacheUtils.savePositionConfig(activity.getApplicationContext(), "", positionId);
                }
            }
        }, "/sets/v15/position?positionId=" + positionId + "&os=1&channelNum=&channelVersion=&imei=" + DeviceUtils.getImei(activity));
    }


    /**
     * 加载并展示插屏广告
     *
     * @param positionId           代码位ID
     * @param activity             activity
     * @param mInteractionListener 广告加载监听器
     */
    public static void loadInteraction(final String positionId, final Activity activity, final TbManager.InteractionLoadListener mInteractionListener) {
        Log.d(TbTag.QbManager, "___" + android.os.Process.myPid() + "___loadInteraction");

        // 防止短时间内触发多次请求
        if (interactionRequestPending) {
            mInteractionListener.onFail("请求频率过快");
            return;
        }
        // The handler is created lazily on the main looper, so the reset runs on the main thread
        // whichever thread called this method.
        if (TbManager.handlerMain == null) {
            TbManager.handlerMain = new Handler(Looper.getMainLooper());
        }
        // 3秒后解除请求限制
        TbManager.handlerMain.postDelayed(new Runnable() {
            public void run() {
                interactionRequestPending = false;
            }
        }, loadingTime);
        // The flag is set before loadAd starts, so the window begins at request time, not when the
        // ad arrives.
        interactionRequestPending = true;
        // A null reward listener and an empty userId make loadAd run only its interstitial
        // branches.
        loadAd(positionId, "", activity, mInteractionListener, null);
    }

    /**
     * 加载激励视频广告
     *
     * @param positionId          代码位ID
     * @param userId              必传字段，长度不能大于32位
     * @param activity            activity
     * @param mRewardVideoListener 广告加载监听器
     */
    public static void loadRewardVideo(final String positionId, String userId, final Activity activity, final TbManager.RewardVideoLoadListener mRewardVideoListener) {
        Log.d(TbTag.QbManager, "___" + android.os.Process.myPid() + "___loadRewardVideo");

        // 防止短时间内触发多次请求
        if (rewardRequestPending) {
            mRewardVideoListener.onFail("请求频率过快");
            return;
        }
        if (TbManager.handlerMain == null) {
            TbManager.handlerMain = new Handler(Looper.getMainLooper());
        }
        // 3秒后解除请求限制
        TbManager.handlerMain.postDelayed(new Runnable() {
            public void run() {
                rewardRequestPending = false;
            }
        }, loadingTime);
        // The throttle is armed before userId is validated, so a call rejected for its userId
        // still blocks further reward calls for loadingTime.
        rewardRequestPending = true;

        // userId为空或长度大于32位时回调失败
        if (TextUtils.isEmpty(userId)) {
            mRewardVideoListener.onFail("userID不能为空");
            Toast.makeText(activity, "userID不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else if (userId.length() > 32) {
            mRewardVideoListener.onFail("userID长度不能大于32位");
            Toast.makeText(activity, "userID长度不能大于32位", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null interaction listener limits loadAd to its reward-video branches.
        loadAd(positionId, userId, activity, null, mRewardVideoListener);
    }

}
