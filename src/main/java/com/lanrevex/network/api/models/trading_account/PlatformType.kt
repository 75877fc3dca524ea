/*
 * Lists three trading platform kinds as a Serializable enum.
 */
package com.lanrevex.network.api.models.trading_account

import java.io.Serializable

/**
 * Trading platform type
 */
enum class PlatformType : Serializable {
    TempUser,
    Demo,
    Real
}
