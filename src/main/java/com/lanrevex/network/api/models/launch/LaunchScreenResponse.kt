package com.lanrevex.network.api.models.launch

import vn.c_2

/**
 * Not a data class, so equality is by identity; constructed without arguments, isAvailable is
 * false.
 */
class LaunchScreenResponse(
    @c_2("isAvailable") val isAvailable: Boolean = false
)
