/*
 * Domain author holding only a name, built from the feed author DTO by copying its name field.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.AuthorResponseDto

data class Author(
    val name: String
) {
    companion object {
        fun fromDto(dto: AuthorResponseDto): Author = Author(
            name = dto.name
        )
    }
}
