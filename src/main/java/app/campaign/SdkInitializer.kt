package app.campaign

/**
 * The hook a survey SDK property delegate is created with.
 */
object SdkInitializer {
    fun interface Initializer {
        fun run()
    }
}
