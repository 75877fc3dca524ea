/*
 * A fixed set of playback rates, plus a separate UNKNOWN constant.
 */
package app.youtube.player

enum class PlaybackRate {
    UNKNOWN,
    RATE_0_25,
    RATE_0_5,
    RATE_1,
    RATE_1_5,
    RATE_2
}
