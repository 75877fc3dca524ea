package app.chart.drawingsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.drawing.state.ActiveDrawingTool
import app.drawing.state.DrawingToolEvent
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.theme.Text
import lazylist.ItemScope
import stringres.StringResolver
import ui.spacer.SpacerType
import ui.spacer.spacerView
import units.Dimensions
import unnamed.ColorTokens

/**
 * Composable lambdas shared by the chart drawing settings screen.
 */
internal object ChartSettingsSingletons {

    /**
     * Held in an object so every caller gets the same lambda instance instead of a new one per
     * composition.
     */
    internal val chartSettingsLambda1 =
        @Composable {
            Text(
                text = StringResolver.string(ResourceIds2.drawingSettingsLabel),
                modifier = Modifier.offset(y = Dimensions.dp(1)),
                style = AppTheme.typography().labelStyle(),
                color = ColorTokens.labelColor(AppTheme.colors())
            )
        }

    /**
     * An extension on ItemScope, so it can only be placed inside a lazy list item.
     */
    internal val chartSettingsLambda2: @Composable ItemScope.() -> Unit =
        { spacerView(type = SpacerType.Vertical(Dimensions.dp(16))) }

    internal val chartSettingsLambda3 =
        @Composable {
            Column(
                modifier = Modifier.background(
                    color = AppTheme.colors().backgroundColor()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The screen shows the tool's initial state, and every callback passed below is a
                // no-op, so changes made on it are discarded.
                val activeTool = ActiveDrawingTool.factory.initial()

                ChartDrawingSettingsScreen(
                    Modifier,
                    activeTool,
                    {},
                    {},
                    { _: DrawingToolEvent -> },
                    true
                )
            }
        }
}
