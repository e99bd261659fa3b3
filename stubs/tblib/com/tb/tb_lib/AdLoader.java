// Stand-in for com.tb.tb_lib.AdLoader, the loader of the Tb ad SDK's library (not served here): it
// loads the ad that a position's configuration names, which in the stand-in is TbManager's own.
// There is no third-party SDK behind it to initialise.
package com.tb.tb_lib;

import android.app.Activity;
import android.content.Context;

import com.tb.mob.TbManager;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.tb_lib.bean.SdkInfo;

public class AdLoader {

    public static void initSdk(Context context, SdkInfo sdkInfo, int sdkType, Object config) {
    }

    public static void loadInteraction(String positionConfig, String channelPackage, TbInteractionConfig config,
                                       Activity activity, TbManager.InteractionLoadListener listener) {
        TbManager.loadInteraction(config, activity, listener);
    }

    public static void loadRewardVideo(String positionConfig, String channelPackage, TbRewardVideoConfig config,
                                       Activity activity, TbManager.RewardVideoLoadListener listener) {
        TbManager.loadRewardVideo(config, activity, listener);
    }
}
