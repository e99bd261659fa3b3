/*
 * Reports the outcome of a request, either a failure exception or a result object.
 */
package com.calrolix.lib_core.network;

public interface CallBack {
    void failed(Exception e);

    void success(Object res);
}
