package app.util2

class TimeProvider {
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    val currentTimeSeconds: Long
        get() = System.currentTimeMillis() / 1000
}
