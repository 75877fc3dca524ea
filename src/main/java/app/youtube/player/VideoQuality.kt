/*
 * Video quality levels from SMALL up to HIGH_RES, plus UNKNOWN and DEFAULT.
 */
package app.youtube.player

enum class VideoQuality {
    UNKNOWN,
    SMALL,
    MEDIUM,
    LARGE,
    HD720,
    HD1080,
    HIGH_RES,
    DEFAULT
}
