// Stand-in for the Tencent GDT/YLH ad SDK's NativeUnifiedADAppMiitInfo (not served here): the
// app details of an ad that downloads an app; the stand-in ads download none.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();

    String getDescriptionUrl();
}
