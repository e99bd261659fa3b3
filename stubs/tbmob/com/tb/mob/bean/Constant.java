// Stand-in for com.tb.mob.bean.Constant of the Tb ad SDK (not served here): message texts.
package com.tb.mob.bean;

public class Constant {
    /** Put before the reason when the ad configuration could not be fetched. */
    public static final String http_success_200_false = "广告配置获取失败:";
}
