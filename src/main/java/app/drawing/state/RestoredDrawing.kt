/*
 * Saved drawing data: panel and tool ids, tool type and setting values keyed by setting key.
 */
package app.drawing.state

data class RestoredDrawing(
    val panelId: String,
    val toolId: String,
    val type: DrawingToolType,
    val settings: Map<String, Any>
)
