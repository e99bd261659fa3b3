// Stand-in for the Tencent GDT/YLH ad SDK's DownloadConfirmListener (not served here): asked to
// confirm an app download that an ad starts; the stand-in ads start no downloads.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String infoUrl, Runnable confirm);
}
