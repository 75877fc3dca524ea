/*
 * Each read of url joins the feed API base, v1/images/ and the id.
 */
package app.feed3

import app.util2.AppConfig2

data class ImageFile(
    val id: String
) {
    val url get() = AppConfig2.feedApiUrl + "v1/images/$id"
}
