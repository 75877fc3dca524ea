/*
 * Immutable list of detail rows filled from the JSON key fields; add returns a new copy with one
 * more row.
 */
package com.lanrevex.model.deposits

import com.google.gson.annotations.SerializedName

data class DetailsFields(
    @SerializedName("fields") val items: List<DetailsFieldItem> = listOf()
) {
    fun add(item: DetailsFieldItem): DetailsFields {
        return DetailsFields(items + listOf(item))
    }
}
