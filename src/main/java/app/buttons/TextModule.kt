package app.buttons

import beagle.module.Module

/**
 * A line of text in the debug menu, shown as a section header, plain text or a button; a button
 * runs onItemSelected when pressed.
 */
data class TextModule(
    val text: CharSequence,
    val type: Type = Type.NORMAL,
    val onItemSelected: (() -> Unit)? = null,
) : Module<TextModule> {

    override val moduleId: String = "text:$type:$text"

    enum class Type { NORMAL, SECTION_HEADER, BUTTON }
}
