package app.util2

class TimeProvider {
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    val currentTimeSeconds: Long
        get() = System.currentTimeMillis() / 1000

    /** The device's current offset from UTC, in seconds (daylight saving included). */
    val timeZoneOffset: Int
        get() = java.util.TimeZone.getDefault().getOffset(currentTimeMillis) / 1000
}
