package app.progress

/**
 * Receive updates about current progress status of request body upload
 */
fun interface ProgressListener {
    /**
     * When the total length is unknown, both current and max are -1.
     */
    fun onProgress(current: Long, max: Long)
}
