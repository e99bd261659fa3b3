/*
 * Wraps each response body so that every read from it reports the bytes read so far, the body's
 * declared length and whether the end was reached; the bytes themselves pass through unchanged.
 */
package com.calrolix.lib_core.download

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/** Reports each download's progress to the listener while the response body is read. */
class DownloadProgressInterceptor(private val listener: ProgressListener) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is returned as it is, and nothing is reported.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressBody(body, listener)).build()
    }

    private class ProgressBody(private val body: ResponseBody, private val listener: ProgressListener) : ResponseBody() {
        /**
         * Lazy, so every source() call returns the same wrapped source with one running total.
         */
        private val source: BufferedSource by lazy { counting(body.source()).buffer() }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source

        private fun counting(source: Source) = object : ForwardingSource(source) {
            var total = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                // Reads of 8192 and 4000 bytes, then the end, report 8192, 12192 and 12192 again
                // with done true; contentLength is -1 when the server sent no length.
                total += if (read != -1L) read else 0
                listener.onProgress(total, body.contentLength(), read == -1L)
                return read
            }
        }
    }
}
