/*
 * Groups title, body and image resource ids with an analytics event name.
 */
package app.launch

data class LaunchScreenContent(
    val titleTextId: Int,
    val bodyTextId: Int,
    val imageId: Int,
    val analyticsEvent: String
)
