package app.util2

/**
 * The tag the app's own log lines carry.
 */
object AppLog {
    private const val TAG = "Lanrevex"

    fun tag(): String = TAG
}
