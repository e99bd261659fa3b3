// Stand-in for com.tb.tb_lib.backflow.BackflowUtils, the other name of BackflowHandler in the Tb ad
// SDK (not served here).
package com.tb.tb_lib.backflow;

import android.app.Activity;

import java.util.Map;

public class BackflowUtils {

    @SuppressWarnings("unchecked")
    public static void handle(Map backflowSet, Activity activity) {
        BackflowHandler.handle(backflowSet, activity);
    }
}
