package app.chart.settings

import androidx.compose.ui.unit.dp

/** Sizes of the colour block: a swatch button holds the 20dp swatch and its selection border. */
object SettingsColorDimens {
    val buttonSize = 28.dp
}
