// Stand-in for com.tb.tb_lib.backflow.BackflowHandler of the Tb ad SDK (not served here): sends the
// user on to the page a position's backflow settings name once an ad is done. The stand-in's
// positions have no backflow pages, so there is nowhere to send them.
package com.tb.tb_lib.backflow;

import android.app.Activity;

import java.util.Map;

public class BackflowHandler {

    public static void handle(Map<String, ?> backflowSet, Activity activity) {
    }
}
