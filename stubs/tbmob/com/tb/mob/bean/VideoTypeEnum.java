// Stand-in for com.tb.mob.bean.VideoTypeEnum of the Tb ad SDK (not served here): whether a content
// page item is a draw ad or an ordinary video.
package com.tb.mob.bean;

public enum VideoTypeEnum {
    TYPE_DRAW,
    TYPE_VIDEO
}
