package app.drawing.state

/**
 * Matched by value against restored drawing types.
 */
@kotlin.jvm.JvmInline
public value class DrawingToolType(
    public val value: String,
)

/** The tool type a chart message names, e.g. "trend_line". */
fun String.toChartDrawingCategoryType(): DrawingToolType = DrawingToolType(this)
