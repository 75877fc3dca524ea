package com.lanrevex.network.api.models.checklist

import vn.c_2

/**
 * DTO representing a link in the checklist.
 *
 * @property value The value of the link.
 * @property isBlank Whether the link is blank or not.
 */
data class Link(
    @c_2("value")
    val value: String = "",
    @c_2("isBlank")
    val isBlank: Boolean = false
)
