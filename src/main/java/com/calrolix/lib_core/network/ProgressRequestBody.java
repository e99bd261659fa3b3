/*
 * Wraps another request body so that, while it is written, the bytes passing through are counted
 * and reported as a percentage. writeTo puts a CountingSink around the outgoing sink, lets the
 * delegate write into a buffer over that sink and then flushes it. Every chunk the counter
 * forwards triggers Listener.onProgress. Content type and length come from the delegate.
 */
package com.calrolix.lib_core.network;

import com.calrolix.lib_core.util.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    protected CountingSink mCountingSink;
    protected RequestBody mDelegate;
    protected Listener mListener;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return mDelegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 is OkHttp's marker for an unknown length.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counter is made for each writeTo call, so a body written again starts from zero.
        mCountingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(mCountingSink);
        //写入
        mDelegate.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        //当前写入字节长度
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer buffer, long byteCount) throws IOException {
            super.write(buffer, byteCount);
            //当前写入的字节长度
            bytesWritten += byteCount;
            LogUtil.d(byteCount + "----------" + contentLength());
            //回调出去
            mListener.onProgress((int) (bytesWritten * 100.0f / contentLength()));
        }
    }

    public interface Listener {
        void onProgress(int percentage);
    }
}
