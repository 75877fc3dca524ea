package com.lanrevex.model.deposits

import vn.c_2

data class DetailsFields(
    @c_2("fields") val items: List<DetailsFieldItem> = listOf()
) {
    /**
     * Returns a new instance with item appended; this one stays unchanged.
     */
    fun add(item: DetailsFieldItem): DetailsFields {
        return DetailsFields(items + listOf(item))
    }
}
