/*
 * Exposes one scale value, read from AppConfig2.minLots() when the object first loads.
 */
package app.chart.drawings

import app.util2.AppConfig2

object ChartDefaults {
    val scale = AppConfig2.minLots()
}
