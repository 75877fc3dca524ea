/*
 * Holds two fixed composable lambdas: one draws an edit icon and one stacks sample order bars
 * built from fixed prices and do-nothing callbacks. The column lambda calls editOrderBar four
 * times, once for each pairing of a set or null take profit with a set or null stop loss. It
 * separates the bars with vertical spacers sized from the theme. Every callback slot gets one of
 * twenty-four private no-op singletons, each used exactly once, so pressing anything in these bars
 * changes no state.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources2.StringIds
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView

internal object EditOrderBarSingletons {

    /**
     * Each no-op is its own object, so a slot receives the same instance on every composition and
     * no two slots share one; invoking any of them returns at once with no effect.
     */
    private object NoOpAction01 : () -> Unit { override fun invoke() {} }
    private object NoOpAction02 : () -> Unit { override fun invoke() {} }
    private object NoOpAction03 : () -> Unit { override fun invoke() {} }
    private object NoOpAction04 : () -> Unit { override fun invoke() {} }
    private object NoOpAction05 : () -> Unit { override fun invoke() {} }
    private object NoOpAction06 : () -> Unit { override fun invoke() {} }
    private object NoOpAction07 : () -> Unit { override fun invoke() {} }
    private object NoOpAction08 : () -> Unit { override fun invoke() {} }
    private object NoOpAction09 : () -> Unit { override fun invoke() {} }
    private object NoOpAction10 : () -> Unit { override fun invoke() {} }
    private object NoOpAction11 : () -> Unit { override fun invoke() {} }
    private object NoOpAction12 : () -> Unit { override fun invoke() {} }
    private object NoOpAction13 : () -> Unit { override fun invoke() {} }
    private object NoOpAction14 : () -> Unit { override fun invoke() {} }
    private object NoOpAction15 : () -> Unit { override fun invoke() {} }
    private object NoOpAction16 : () -> Unit { override fun invoke() {} }
    private object NoOpAction17 : () -> Unit { override fun invoke() {} }
    private object NoOpAction18 : () -> Unit { override fun invoke() {} }
    private object NoOpAction19 : () -> Unit { override fun invoke() {} }
    private object NoOpAction20 : () -> Unit { override fun invoke() {} }
    private object NoOpAction21 : () -> Unit { override fun invoke() {} }
    private object NoOpAction22 : () -> Unit { override fun invoke() {} }
    private object NoOpAction23 : () -> Unit { override fun invoke() {} }
    private object NoOpAction24 : () -> Unit { override fun invoke() {} }

    /**
     * The icon is tinted with the current MaterialTheme primary color rather than a fixed color;
     * the painter is loaded through StringIds.editIcon as it stands.
     */
    val editIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(StringIds.editIcon),
            contentDescription = "edit icon",
            tint = MaterialTheme.colors.primary
        )
    }

    // Shows the bar for every combination of set and unset prices, each followed by a spacer.
    val editOrderBarLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.background
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both prices are set, each 1.005 with digits 5, so this bar is the only one with a
            // value on both sides.
            editOrderBar(
                digits = 5,
                takeProfit = 1.005,
                onAddTakeProfit = NoOpAction11,
                onEditTakeProfit = NoOpAction17,
                onRemoveTakeProfit = NoOpAction18,
                stopLoss = 1.005,
                onAddStopLoss = NoOpAction19,
                onEditStopLoss = NoOpAction20,
                onRemoveStopLoss = NoOpAction21
            )
            // The gap height is read from AppTheme.getDimensions().spacing each time the lambda
            // runs, so every spacer in the column follows the active theme's dimensions.
            spacerView(
                type = SpacerType.Vertical(
                    AppTheme.getDimensions().spacing
                )
            )
            // Take profit is null while stop loss stays 1.005, giving the case with only the stop
            // loss side set.
            editOrderBar(
                digits = 5,
                takeProfit = null,
                onAddTakeProfit = NoOpAction22,
                onEditTakeProfit = NoOpAction23,
                onRemoveTakeProfit = NoOpAction24,
                stopLoss = 1.005,
                onAddStopLoss = NoOpAction01,
                onEditStopLoss = NoOpAction02,
                onRemoveStopLoss = NoOpAction03
            )

            spacerView(
                type = SpacerType.Vertical(
                    AppTheme.getDimensions().spacing
                )
            )

            // This mirrors the bar above: take profit is 1.005 and stop loss is null.
            editOrderBar(
                digits = 5,
                takeProfit = 1.005,
                onAddTakeProfit = NoOpAction04,
                onEditTakeProfit = NoOpAction05,
                onRemoveTakeProfit = NoOpAction06,
                stopLoss = null,
                onAddStopLoss = NoOpAction07,
                onEditStopLoss = NoOpAction08,
                onRemoveStopLoss = NoOpAction09
            )
            spacerView(
                type = SpacerType.Vertical(
                    AppTheme.getDimensions().spacing
                )
            )

            // Both prices are null, but all six callback slots still receive their own no-ops
            // because the call passes every callback whether or not a price is set.
            editOrderBar(
                digits = 5,
                takeProfit = null,
                onAddTakeProfit = NoOpAction10,
                onEditTakeProfit = NoOpAction12,
                onRemoveTakeProfit = NoOpAction13,
                stopLoss = null,
                onAddStopLoss = NoOpAction14,
                onEditStopLoss = NoOpAction15,
                onRemoveStopLoss = NoOpAction16
            )
            // A spacer also follows the last bar, so the column ends with a trailing gap below the
            // fourth bar.
            spacerView(
                type = SpacerType.Vertical(
                    AppTheme.getDimensions().spacing
                )
            )
        }

    }

}
