/*
 * Groups amount presets under one currency string.
 */
package app.deposit.steps

data class Presets(
    val currency: String,
    val presets: List<Preset>,

)
