package app.timer

// Tracks elapsed time since start() as a fraction of the duration, capped at 1.0.
class ProgressTimer(private val duration: Long) {
    private var startTime: Long = 0
    private var progress: Double = 0.0

    fun update() {
        // Once capped at 1.0, progress stays fixed until start() resets it.
        if (progress >= 1.0) return

        // For example, 500 ms elapsed of a 2000 ms duration gives 0.25.
        progress = (System.currentTimeMillis() - startTime).toDouble() / duration
        progress = if (progress > 1.0) 1.0 else progress
    }

    fun getProgress(): Double {
        return progress
    }

    fun start() {
        startTime = System.currentTimeMillis()
        progress = 0.0
    }
}
