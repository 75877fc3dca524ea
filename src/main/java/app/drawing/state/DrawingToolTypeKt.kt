package app.drawing.state

/**
 * Matched by value against restored drawing types.
 */
@kotlin.jvm.JvmInline
public value class DrawingToolType(
    public val value: String,
)
