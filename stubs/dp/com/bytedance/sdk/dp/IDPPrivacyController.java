package com.bytedance.sdk.dp;

/**
 * Stand-in for the drama content SDK's privacy hook: the app tells whether teenager mode is on.
 */
public abstract class IDPPrivacyController {
    public boolean isTeenagerMode() {
        return false;
    }
}
