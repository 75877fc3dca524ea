/*
 * Maps a nullable ordinal to a section; null and unknown values fall back to FEED.
 */
package feed.screen

enum class FeedSection {
    FEED,
    CHANNELS;

    companion object {
        fun fromOrdinal(ordinal: Int?): FeedSection {
            return when (ordinal) {
                0 -> FEED
                1 -> CHANNELS
                else -> FEED
            }
        }
    }
}
