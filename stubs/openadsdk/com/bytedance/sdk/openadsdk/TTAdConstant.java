package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle/CSJ constants that the app names.
 */
public class TTAdConstant {
    /** Portrait ad. */
    public static final int VERTICAL = 1;
}
