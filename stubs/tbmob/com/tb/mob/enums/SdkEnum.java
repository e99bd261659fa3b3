// Stand-in for com.tb.mob.enums.SdkEnum of the Tb ad SDK (not served here): the ad SDKs a position
// can be served by, with the sdkId their configuration gives them (5 is Kuaishou).
package com.tb.mob.enums;

public enum SdkEnum {
    TYPE_KS(5);

    private final int mCode;

    SdkEnum(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
