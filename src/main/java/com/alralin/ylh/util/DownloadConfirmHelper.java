/*
 * Supplies an app-download confirmation dialog that runs the SDK's continuation only when the user
 * taps the positive button. Cancelling just dismisses the dialog, and the download never starts.
 */
package com.alralin.ylh.util;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad starts an app download.
 */
public final class DownloadConfirmHelper {
    /** Whether ads get DOWNLOAD_CONFIRM_LISTENER instead of the SDK's own prompt. */
    public static final boolean USE_CUSTOM_DIALOG = false;

    /**
     * The dialog is built on the activity the SDK passes in; infoUrl is not shown.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, infoUrl, confirm) ->
            new AlertDialog.Builder(activity)
                    .setMessage("是否下载该应用？")
                    .setPositiveButton("下载", (dialog, which) -> confirm.run())
                    .setNegativeButton("取消", null)
                    .show();

    private DownloadConfirmHelper() {
    }
}
