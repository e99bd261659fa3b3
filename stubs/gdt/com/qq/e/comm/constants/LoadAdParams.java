// Stand-in for the Tencent GDT/YLH ad SDK's LoadAdParams (not served here): extra request
// parameters of an ad load, which the stand-in ads need none of.
package com.qq.e.comm.constants;

public class LoadAdParams {
}
