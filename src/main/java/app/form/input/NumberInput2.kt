/*
 * Numeric text input that requires decoration, keys and a processor argument, which TextInput uses
 * for parsing.
 */
package app.form.input

import app.form.decoration.TextFieldState
import app.payments.processing.Processor

open class NumberInput2<T : Number>(
    initial: T,
    override val decoration: TextFieldState,
    override val requestKey: String,
    override val detailsKey: String,
    processor: Processor<T>?
) : TextInput<T>(initial, decoration, processor)
