/*
 * The player states: unstarted, cued, buffering, playing, paused, ended, or UNKNOWN.
 */
package app.youtube.player

enum class PlayerState {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED
}
