/*
 * Names three call phases: connecting, ongoing and disconnecting.
 */
package app.call

enum class CallState {
    CONNECTING,
    ONGOING,
    DISCONNECTING
}
