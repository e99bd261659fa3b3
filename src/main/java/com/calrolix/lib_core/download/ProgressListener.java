/*
 * Callback receiving transferred bytes, the total length and completion.
 */
package com.calrolix.lib_core.download;

public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
