/*
 * Wraps a RequestBody so that its bytes are written through a ProgressOutputStream, which reports
 * upload progress to a listener. Content type and length are delegated to the wrapped body.
 */
package app.progress

import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.IOException
import okio.BufferedSink
import okio.buffer
import okio.sink

internal class ProgressRequestBody(
    private val requestBody: RequestBody,
    private var progressListener: ProgressListener?
) : RequestBody() {

    /**
     * A null listener is replaced by one that does nothing, so the listener is non-null from here
     * on.
     */
    init {
        if (progressListener == null) {
            progressListener = createNoOpListener()
        }
    }

    private fun createNoOpListener(): ProgressListener = NoOpProgressListener()


    private class NoOpProgressListener : ProgressListener {
        override fun onProgress(current: Long, max: Long) {
        }
    }

    /**
     * An IOException from the wrapped body is printed and reported as -1, which
     * ProgressOutputStream treats as an unknown length.
     */
    override fun contentLength(): Long {
        try {
            return requestBody.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return -1 // length unknown
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // The total length is read again on every call, and bytes written always count from zero
        // for each new stream.
        val stream = progressListener?.let {
            sink.outputStream()
                .let { sink ->
                    ProgressOutputStream(sink, progressListener!!, contentLength())
                }
        }

        if (stream == null) {
            requestBody.writeTo(sink)
            return
        }

        // Writes go through an okio buffer over the progress stream. The flush pushes out the
        // buffered tail so the last bytes reach the real sink and are counted.
        val sink = stream.sink().buffer()


        requestBody.writeTo(sink)
        sink.flush()
    }
}
