package app.drawing.state

/** The names the drawings component gives the drawing states. */
internal typealias EmptyDrawing = Empty

internal typealias ToolInProgressDrawing = Drawing

internal typealias FinishedDrawing = Drawn
