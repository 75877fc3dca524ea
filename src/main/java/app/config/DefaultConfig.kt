package app.config

/**
 * The survey SDK's network settings: the socket timeout of its requests, in seconds.
 */
class DefaultConfig {
    val socketTimeout: Int = 30
}
