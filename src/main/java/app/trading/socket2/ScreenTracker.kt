package app.trading.socket2

interface ScreenTracker {
    fun onScreenEntered(screenToken: String)
    fun onScreenLeft(screenToken: String)

    // Shortens a screen token to a lowercase key; the app-wide token stays as it is.
    private fun normalizeScreenToken(screenToken: String): String = when {
        screenToken == "<app>" -> screenToken
        else -> screenToken
            .replace("=", "")
            .drop(2)
            .take(5)
            .lowercase()
    }
}
