/*
 * Ties each screen kind to a fixed string, exposed as value.
 */
package feed.channels

enum class ScreenType(val value: String) {
    Feed("post_view"),
    Channel("channel_view"),
    Channels("feed_channels_view_screen"),
    Post("specific_post_view")
}
