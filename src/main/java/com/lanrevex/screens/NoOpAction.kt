/*
 * An action that does nothing, for use wherever a () -> Unit callback is required.
 */
package com.lanrevex.screens

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
