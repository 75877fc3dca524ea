package com.lanrevex.model

import java.io.Serializable

/**
 * The answer to validating a withdrawal: the bonuses the withdrawal would cancel, each by the
 * deposit it came with and its amount.
 */
class WithdrawValidationResult(
    val bonusesToCancel: List<BonusToCancel>? = null,
) : Serializable {

    class BonusToCancel(
        val depositId: Long = 0,
        val amount: Double = 0.0,
    ) : Serializable
}
