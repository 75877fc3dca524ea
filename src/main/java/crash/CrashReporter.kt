package crash

import android.util.Log

/**
 * The app's crash reporter: one process-wide instance that keeps the user id and custom keys and
 * writes each recorded exception, with them, to the log while collection is enabled.
 */
class CrashReporter private constructor() {

    private val keys = linkedMapOf<String, String>()
    private var userId: String = ""
    private var collectionEnabled = false

    fun setCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setUserId(id: String) {
        userId = id
    }

    fun setCustomKey(key: String, value: String) = setStringKey(key, value)

    @Synchronized
    fun setStringKey(key: String, value: String) {
        keys[key] = value
    }

    fun setBooleanKey(key: String, value: Boolean) = setStringKey(key, value.toString())

    fun log(message: String) {
        if (collectionEnabled) Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) = record(throwable)

    fun logException(throwable: Throwable) = record(throwable)

    fun report(throwable: Throwable) = record(throwable)

    @Synchronized
    fun record(throwable: Throwable) {
        if (!collectionEnabled) return
        Log.e(TAG, "user=$userId keys=$keys", throwable)
    }

    companion object {
        private const val TAG = "CrashReporter"
        private val shared by lazy { CrashReporter() }

        @JvmStatic
        fun getInstance(): CrashReporter = shared
    }
}
