/*
 * Converts each network block DTO into the matching FeedBlock subclass, keeping its optional id
 * and copying the payload into local data classes. List blocks get their style string translated
 * through ListStyle.fromValue. Image blocks keep only the file id, from which ImageFile later
 * builds a URL.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.FeedBlockDto

sealed class FeedBlock {

    data class Paragraph(val id: String?, val data: ParagraphData) : FeedBlock()

    data class Subtitle(val id: String?, val data: SubtitleData) : FeedBlock()

    data class Image(val id: String?, val data: ImageData) : FeedBlock()

    data class ItemsList(val id: String?, val data: ItemsListData) : FeedBlock()

    /**
     * ReadMore carries no payload, and its id defaults to null when none is given.
     */
    data class ReadMore(val id: String? = null) : FeedBlock()

    companion object {

        /**
         * The when is an expression with no else branch, so it compiles only while it covers every
         * FeedBlockDto subtype.
         */
        fun fromDto(dto: FeedBlockDto): FeedBlock = when (dto) {
            is FeedBlockDto.Paragraph -> Paragraph(
                id = dto.id,
                data = ParagraphData(dto.data.text)
            )

            is FeedBlockDto.Subtitle -> Subtitle(
                id = dto.id,
                data = SubtitleData(dto.data.text, dto.data.level)
            )

            is FeedBlockDto.Image -> Image(
                id = dto.id,
                data = ImageData(
                    file = ImageFile(dto.data.file.id),
                    caption = dto.data.caption
                )
            )

            is FeedBlockDto.ItemsList -> ItemsList(
                id = dto.id,
                data = ItemsListData(
                    items = dto.data.items,
                    style = ListStyle.fromValue(dto.data.style)
                )
            )

            is FeedBlockDto.ReadMore -> ReadMore(id = dto.id)
        }
    }
}
