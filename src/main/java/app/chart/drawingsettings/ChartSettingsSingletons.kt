/*
 * Holds three ready-made composable pieces for the chart drawing settings screen, each built once
 * as a value of this object. The first is a styled settings label, the second is a 16dp vertical
 * gap for lazy-list items, and the third is a column that shows ChartDrawingSettingsScreen with a
 * default tool and do-nothing callbacks. The pieces share no state, so each composes independently
 * wherever it is invoked.
 */
package app.chart.drawingsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.drawing.state.ActiveDrawingTool
import app.drawing.state.ChartToolSettingChange
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.theme.Text
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import ui.spacer.SpacerType
import ui.spacer.spacerView
import androidx.compose.ui.unit.dp
import unnamed.ColorTokens
import app.theme.backgroundColor
import app.theme.labelStyle

/**
 * Composable lambdas shared by the chart drawing settings screen.
 */
internal object ChartSettingsSingletons {

    internal val chartSettingsLambda1 =
        @Composable {
            // The 1dp offset moves where the label is drawn without changing its measured size, so
            // surrounding layout is unaffected.
            Text(
                text = stringResource(ResourceIds2.drawingSettingsLabel),
                modifier = Modifier.offset(y = 1.dp),
                style = AppTheme.typography().labelStyle(),
                color = ColorTokens.labelColor(AppTheme.colors())
            )
        }

    /**
     * The LazyItemScope receiver means this lambda can only be invoked as item content inside a
     * lazy list.
     */
    internal val chartSettingsLambda2: @Composable LazyItemScope.() -> Unit =
        { spacerView(type = SpacerType.Vertical(16.dp)) }

    internal val chartSettingsLambda3 =
        @Composable {
            Column(
                modifier = Modifier.background(
                    color = AppTheme.colors().backgroundColor()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tool is built directly in composition rather than remembered, so each
                // recomposition of this column creates a new default tool.
                val activeTool = ActiveDrawingTool.createDefault()

                // The empty lambdas and the handler that ignores its ChartToolSettingChange mean
                // any interaction here changes no state; the trailing true is passed positionally.
                ChartDrawingSettingsScreen(
                    Modifier,
                    activeTool,
                    {},
                    {},
                    { _: ChartToolSettingChange -> },
                    true
                )
            }
        }
}
