// Stand-in for com.tencent.qgame.animplayer.util.ScaleType (not served here).
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    /**
     * Only FIT_CENTER here; the real enum also offers FIT_XY and CENTER_CROP.
     */
    FIT_CENTER
}
