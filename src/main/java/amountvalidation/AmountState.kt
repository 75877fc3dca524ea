package amountvalidation

import app.payments.validation.ValidationResult
import app.payments.validation.Validator

/**
 * The bounds a deposit amount is checked against: above max is TooLarge, below min TooSmall,
 * anything else (a missing amount or a missing bound included) Idle.
 */
data class AmountState(
    val min: Double? = null,
    val max: Double? = null,
) : Validator<Number> {
    override fun validate(value: Number?): ValidationResult = when {
        value == null -> ValidationResult.Idle
        max != null && value > max -> ValidationResult.TooLarge
        min != null && value < min -> ValidationResult.TooSmall
        else -> ValidationResult.Idle
    }
}

/** Compares two amounts of any number type by their value. */
operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())
