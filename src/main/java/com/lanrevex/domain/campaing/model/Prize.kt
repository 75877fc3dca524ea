/*
 * Groups a prize's slug, title, image string and integer count into one value.
 */
package com.lanrevex.domain.campaing.model

data class Prize(
    val slug: String,
    val title: String,
    val image: String,
    val count: Int,
)
