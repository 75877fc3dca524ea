package io.aldemex.sdk.api.network.entities

import vn.c_2

/**
 * PAGE is the only mode; its c_2 annotation holds the lowercase value.
 */
enum class TriggerMode {
    @c_2("page")
    PAGE
}
