/*
 * Registers one showcase entry whose content is AlertDialogViewComposables.content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object AlertViewItems {
    /**
     * Builds a new one-element list on each call, flagged unvalidated.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "AlertView",
                isValidated = false,
                content = AlertDialogViewComposables.content
            )
        )
    }
}
