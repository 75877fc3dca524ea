/*
 * Feed is the one case of this sealed set of screens.
 */
package com.lanrevex.screens

sealed class Screen {
    data object Feed: Screen()
}
