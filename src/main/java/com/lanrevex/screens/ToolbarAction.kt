/*
 * Sealed set of toolbar commands: most cases are stateless singletons, while HideAccount and
 * SetBackButtonVisibility are data classes that carry a value, so two instances with equal fields
 * compare equal.
 */
package com.lanrevex.screens

sealed class ToolbarAction {
    object Back : ToolbarAction()

    object Close : ToolbarAction()

    /**
     * replacedToolbarText defaults to null, so HideAccount() can be built without any text.
     */
    data class HideAccount(val replacedToolbarText: String? = null) : ToolbarAction()

    object HideToolbar : ToolbarAction()

    object Refresh : ToolbarAction()

    object ResetToolbarText : ToolbarAction()

    data class SetBackButtonVisibility(val isVisible: Boolean) : ToolbarAction()

    object ShowAccount : ToolbarAction()

    object ShowToolbar : ToolbarAction()

    object ShowToolbarAccountInfo : ToolbarAction()

    object ClearToolbarData : ToolbarAction()

    object CollapseToolbar : ToolbarAction()

    object NavigateBack : ToolbarAction()

    object OpenSidebar : ToolbarAction()
}
