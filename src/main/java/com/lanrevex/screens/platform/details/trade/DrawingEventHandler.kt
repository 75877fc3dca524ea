/*
 * Carries out drawing-tool actions on the chart component and reports most of them. Focus and
 * Start only forward the tool id or type to the chart. Delete and ChangeSettings first change the
 * chart, then send a tracking event built from the current shared parameters. SettingsDetails only
 * notifies the view model and logs a screen view with symbol, timeframe, account, type and tool
 * id.
 */
package com.lanrevex.screens.platform.details.trade

import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import analytics.TradingEvent
import drawings.ToolAction
import org.json.JSONObject

internal class DrawingEventHandler(private val viewModel: NewChartViewModel) {
    suspend operator fun invoke(action: ToolAction) {
        when (action) {
            is ToolAction.Focus -> {
                viewModel.getChartComponent().selectDrawing(action.toolId)
            }

            is ToolAction.Start -> {
                viewModel.getChartComponent().selectTool(action.toolType.value)
            }

            is ToolAction.Delete -> {
                val chartComponent = viewModel.getChartComponent()
                // The drawing is removed before tracking, so the event records a deletion the
                // chart has already applied.
                chartComponent.removeDrawing(action.toolId)
                val sharedParameters = viewModel.getSharedParameters().value
                Analytics.trackEvent(
                    TradingEvent.DeleteDrawingTool(
                        sharedParameters = sharedParameters,
                        toolType = action.toolType.value,
                        toolId = action.toolId,
                        deleteSource = action.source
                    )
                )
            }

            is ToolAction.ChangeSettings -> {
                // Null setting values are replaced with JSONObject.NULL so the map holds only
                // non-null values. For example, {"color": null} becomes {"color":
                // JSONObject.NULL}.
                viewModel.getChartComponent().applyToolSettings(action.toolId, action.settings.mapValues { it.value ?: JSONObject.NULL })
                val sharedParameters = viewModel.getSharedParameters().value
                Analytics.trackEvent(
                    TradingEvent.ChangeDrawingSettings(
                        sharedParameters = sharedParameters,
                        toolId = action.toolId,
                        newSettings = action.settings.mapValues { it.value ?: JSONObject.NULL },
                        oldSettings = action.oldSettings.mapValues { it.value ?: JSONObject.NULL },
                        source = action.source
                    )
                )
            }

            is ToolAction.SettingsDetails -> {
                viewModel.onSettingsDetails()
                // This screen event goes through the view model's analytics instance rather than
                // the static Analytics used by the other branches.
                viewModel.analytics.trackScreenEvent(
                    viewName = AnalyticsScreen.ChartToolDetailedSettings.analyticsName(),
                    flowName = AnalyticsTab.Drawing.analyticsName(),
                    parameters = HashMap(
                        hashMapOf(
                            "symbol" to viewModel.getSharedParameters().value.symbol,
                            "timeframe" to viewModel.getSharedParameters().value.timeframe,
                            "accountNumber" to viewModel.getSharedParameters().value.accountNumber,
                            "type" to action.type,
                            "toolId" to action.toolId
                        )
                    )
                )
            }
        }
    }
}
