/*
 * Registers the HandleBottomSheetView showcase entry backed by
 * HandleBottomSheetComposables.content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object HandleBottomSheetViewItems {
    /**
     * Each call builds a fresh one-element list, flagged unvalidated.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "HandleBottomSheetView",
                isValidated = false,
                content = HandleBottomSheetComposables.content
            )
        )
    }
}
