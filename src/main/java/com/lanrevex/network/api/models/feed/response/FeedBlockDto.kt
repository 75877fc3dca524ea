/*
 * Decodes typed feed content blocks: kotlinx.serialization reads each JSON object's "type" field
 * and builds the matching subclass, so one list can mix images, lists, paragraphs, subtitles and
 * read-more markers.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed class FeedBlockDto {

    @Serializable
    @SerialName("image")
    data class Image(
        val id: String? = null,
        val data: ImageData,
    ) : FeedBlockDto()

    @Serializable
    @SerialName("list")
    data class ItemsList(
        val id: String? = null,
        val data: ItemsListData,
    ) : FeedBlockDto()

    @Serializable
    @SerialName("paragraph")
    data class Paragraph(
        val id: String? = null,
        val data: ParagraphData,
    ) : FeedBlockDto()

    /**
     * ReadMore has no data payload, so the type alone identifies it.
     */
    @Serializable
    @SerialName("readmore")
    data class ReadMore(
        val id: String? = null,
    ) : FeedBlockDto()

    @Serializable
    @SerialName("subtitle")
    data class Subtitle(
        val id: String? = null,
        val data: SubtitleData,
    ) : FeedBlockDto()
}
