package app.drawing.state

/** The drawing tools name their type ToolType; it is the same value as DrawingToolType. */
typealias ToolType = DrawingToolType
