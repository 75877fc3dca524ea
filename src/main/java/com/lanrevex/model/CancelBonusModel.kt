package com.lanrevex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A bonus that a transfer would cancel: the deposit it came with and its amount in points.
 */
@Parcelize
data class CancelBonusModel(
    val depositId: Long,
    val points: Double,
    val currency: String
) : Parcelable
