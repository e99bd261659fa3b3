// Stand-in for com.tb.tb_lib.utils.DataDecoder of the Tb ad SDK (not served here), which decodes the
// configuration the SDK's server sends. The stand-in has no encoded data, so it hands its input
// through unchanged.
package com.tb.tb_lib.utils;

public class DataDecoder {

    public static String decode(String data) {
        return data;
    }
}
