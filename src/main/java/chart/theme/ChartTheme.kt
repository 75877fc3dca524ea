package chart.theme

/**
 * The chart's colors as "#RRGGBB" strings, sent to the chart under these names (see toJson).
 */
interface ChartTheme {
    val themeName: String
    val background: String
    val backgroundCrosshair: String
    val grid: String
    val ohlcBackground: String
    val axis: String
    val text: String
    val crosshair: String
    val divider: String
    val textMain: String
    val textError: String
    val textSuccess: String
    val textAccent: String
    val colorMain: String
    val colorError: String
    val colorSuccess: String
}
