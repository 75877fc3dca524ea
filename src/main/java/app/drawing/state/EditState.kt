/*
 * Tells whether a finished tool is being edited, and which one.
 */
package app.drawing.state

public sealed class EditState {

    public data class Editing(val editedTool: ActiveDrawingTool) : EditState()

    public data object NotEditing : EditState()
}
