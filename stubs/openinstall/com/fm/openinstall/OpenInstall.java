// Stand-in for com.fm.openinstall.OpenInstall, OpenInstall attribution (not served here): there is
// no attribution service, so there is never install or wake-up data and the wake-up listener is
// not called.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppWakeUpAdapter;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
    }
}
