/*
 * Wraps an output stream, forwarding every write to it and then reporting the running byte count
 * against totalLength to a ProgressListener. close and flush only forward.
 */
package app.progress

import java.io.IOException
import java.io.OutputStream

internal class ProgressOutputStream(
    private val stream: OutputStream?,
    private val listener: ProgressListener,
    private val totalLength: Long
) : OutputStream() {

    /**
     * Only grows, since no method resets it.
     */
    private var bytesWritten: Long = 0

    override fun close() {
        stream?.close()
    }

    override fun flush() {
        stream?.flush()
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        stream!!.write(buffer, offset, count)
        // A negative totalLength means the size is unknown, so the listener gets -1 and -1 and no
        // count is kept.
        if (totalLength < 0) {
            listener.onProgress(-1, -1)
            return
        }

        // Adds count but never more than buffer.size: writing 10 bytes from a 4096-byte buffer
        // adds 10.
        if (count < buffer.size) {
            bytesWritten += count.toLong()
        } else {
            bytesWritten += buffer.size.toLong()
        }
        listener.onProgress(bytesWritten, totalLength)
    }

    @Throws(IOException::class)
    override fun write(oneByte: Int) {
        stream!!.write(oneByte)
        if (totalLength < 0) {
            listener.onProgress(-1, -1)
            return
        }
        bytesWritten += 1
        listener.onProgress(bytesWritten, totalLength)
    }
}
