package app.showcase.dataproviders

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.components.AccountLabelView
import app.ui.components.TextColorPair

object AccountLabelsComposables {
    /**
     * Each label reads its color from AppTheme when composed, not when defined.
     */
    val demoLabel: @Composable () -> Unit = {
        AccountLabelView(
            primary = TextColorPair(
                text = "demo",
                color = AppTheme.colors.demoColor
            )
        )
    }

    val disabledLabel: @Composable () -> Unit = {
        AccountLabelView(
            primary = TextColorPair(
                text = "disabled",
                color = AppTheme.colors.disabledColor
            )
        )
    }

    /**
     * Only this label passes a secondary pair, showing both text-color slots at once.
     */
    val fixRateLabel: @Composable () -> Unit = {
        AccountLabelView(
            primary = TextColorPair(
                text = "fixrate",
                color = AppTheme.colors.fixRateColor
            ),
            secondary = TextColorPair(
                text = "master",
                color = AppTheme.colors.masterColor
            )
        )
    }
}
