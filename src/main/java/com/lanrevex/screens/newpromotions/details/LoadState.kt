/*
 * Defines two load states, Idle and Started, as singleton objects.
 */
package com.lanrevex.screens.newpromotions.details

sealed class LoadState {
    data object Idle : LoadState()
    data object Started : LoadState()
}
