// Stand-in for com.tb.tb_lib.http.ReportUtils of the Tb ad SDK (not served here): reports an ad
// event to the SDK's server; there is no such server here, so nothing is sent.
package com.tb.tb_lib.http;

import com.tb.tb_lib.bean.ReportInfo;

public class ReportUtils {

    public static void report(ReportInfo info) {
    }
}
