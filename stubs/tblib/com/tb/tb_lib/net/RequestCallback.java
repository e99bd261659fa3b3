// Stand-in for com.tb.tb_lib.net.RequestCallback of the Tb ad SDK (not served here): the answer to a
// request to the SDK's server, as a parsed JSON map, or the failure code and message.
package com.tb.tb_lib.net;

import java.util.Map;

public interface RequestCallback {
    void onResponse(Map<String, Object> value);

    void onFailure(int code, String message);
}
