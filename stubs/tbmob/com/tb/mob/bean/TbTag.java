// Stand-in for com.tb.mob.bean.TbTag of the Tb ad SDK (not served here): log tags.
package com.tb.mob.bean;

public class TbTag {
    public static final String QbManager = "QbManager";
    public static final String QbManagerHolder = "QbManagerHolder";
    public static final String QbVideoManager = "QbVideoManager";
}
