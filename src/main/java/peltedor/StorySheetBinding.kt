package peltedor

import android.app.Dialog
import android.view.View

/** The story sheet's parts: the root over the story, the story's container and content, and the sheet dialog shown over them. */
internal class StorySheetBinding(
    val root: View,
    val container: View,
    val content: View,
    val bottomSheetDialog: Dialog,
) {
    /** Hides the sheet dialog's window. */
    fun hide() = bottomSheetDialog.hide()
}
