package io.aldemex.sdk.api.sharedPref.entities

import vn.c_2

/**
 * Each constant's c_2 annotation repeats the constant's own name.
 */
enum class UxPrefsValueName {
    @c_2("UX_SAVED_REQUESTS")
    UX_SAVED_REQUESTS,

    @c_2("UX_START_GLOBAL_TIMER")
    UX_START_GLOBAL_TIMER
}
