// Stand-in for com.tb.mob.utils.TToast of the Tb ad SDK (not served here): shows a short toast
// through the running application, which it looks up itself since callers pass no context.
package com.tb.mob.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class TToast {

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            Log.w("TToast", msg, e);
        }
    }
}
