/*
 * Registers the DropdownFieldView showcase entry, drawing its content from
 * DialogViewComposables.content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object DropdownFieldViewItems {
    /**
     * A fresh one-element list is returned per call, flagged unvalidated.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "DropdownFieldView",
                isValidated = false,
                content = DialogViewComposables.content
            )
        )
    }
}
