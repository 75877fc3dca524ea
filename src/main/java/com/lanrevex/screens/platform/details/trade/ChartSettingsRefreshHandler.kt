/*
 * On a theme mode change, asks the chart component to reapply its theme.
 */
package com.lanrevex.screens.platform.details.trade

import app.main.ThemeMode

internal class ChartSettingsRefreshHandler(private val viewModel: NewChartViewModel) {
    suspend operator fun invoke(themeMode: ThemeMode) {
        viewModel.getChartComponent().applyTheme()
    }
}
