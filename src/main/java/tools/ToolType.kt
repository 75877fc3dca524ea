package tools

/** The type of a chart drawing tool, as the drawing state holds it. */
typealias ToolType = app.drawing.state.DrawingToolType
