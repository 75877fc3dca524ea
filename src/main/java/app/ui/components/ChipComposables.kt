/*
 * Exposes the chip column alone and inside a surface as lambdas.
 */
package app.ui.components

import androidx.compose.runtime.Composable

object ChipComposables {
    val LightLambda1: @Composable () -> Unit = ChipRowLambda

    val LightLambda2: @Composable () -> Unit = ChipPreviewLambda
}
