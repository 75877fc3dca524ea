/*
 * Builds the messages for rejected state transitions; each function embeds the given state class
 * name in a fixed sentence, as DrawingState.editedTool does with this::class.java.simpleName.
 */
package app.drawing.state

internal object DrawingErrors {

    fun deleteDrawingError(errorClass: String) = "Can't delete drawing from $errorClass"

    fun addDrawingError(errorClass: String) = "Can't add drawing to $errorClass"

    fun updateSettingError(errorClass: String) = "Can't update setting during $errorClass"

    fun startDrawingError(errorClass: String) = "Can't start drawing during $errorClass"

    fun editDetailedSettingsError(errorClass: String) = "Can't edit detailed settings during $errorClass"

    fun focusDrawingError(errorClass: String) = "Can't focus drawing during $errorClass"

    fun addCategoriesError(errorClass: String) = "Can't add categories to $errorClass"

    /**
     * Fallback wording for an action without a more specific message.
     */
    fun actionNotSupported(errorClass: String) = "Action isn't supported during $errorClass"

    fun finishNotSupported(errorClass: String) = "Can't finish drawing during $errorClass"

}
