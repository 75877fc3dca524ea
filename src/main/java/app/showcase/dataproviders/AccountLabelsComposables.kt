/*
 * Holds three ready-made composable lambdas, each rendering AccountLabelView with fixed text and a
 * background color from ColorTokens applied to AppTheme.colors. Because the colors are read inside
 * the lambda, they follow whichever theme is active when it is composed.
 */
package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.components.AccountLabelView
import app.ui.components.TextColorPair
import unnamed.ColorTokens

object AccountLabelDataProviderComposables {
    val demoLabel: @Composable () -> Unit = {
        AccountLabelView(
            leftLabelSide = TextColorPair(
                text = "demo",
                backgroundColor = ColorTokens.demo(AppTheme.colors)
            )
        )
    }

    val disabledLabel: @Composable () -> Unit = {
        AccountLabelView(
            leftLabelSide = TextColorPair(
                text = "disabled",
                backgroundColor = ColorTokens.disabledColor(AppTheme.colors)
            )
        )
    }

    /**
     * Only sample here that fills both label sides, pairing fixrate text on the left with master
     * on the right.
     */
    val fixRateLabel: @Composable () -> Unit = {
        AccountLabelView(
            leftLabelSide = TextColorPair(
                text = "fixrate",
                backgroundColor = ColorTokens.fixed(AppTheme.colors)
            ),
            rightLabelSide = TextColorPair(
                text = "master",
                backgroundColor = ColorTokens.master(AppTheme.colors)
            )
        )
    }
}
