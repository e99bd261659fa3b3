// Stand-in for com.tb.tb_lib.net.EventReporter of the Tb ad SDK (not served here): reports an ad
// event to the SDK's server; there is no such server here, so nothing is sent.
package com.tb.tb_lib.net;

import com.tb.tb_lib.bean.ClickBean;

public class EventReporter {

    public static void report(ClickBean bean) {
    }
}
