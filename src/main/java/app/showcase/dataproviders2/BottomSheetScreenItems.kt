/*
 * Registers one showcase entry, flagged unvalidated, whose content is
 * BottomSheetComposables.content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object BottomSheetScreenItems {
    /**
     * Each call returns a fresh single-element list.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "BottomSheetScreen",
                isValidated = false,
                content = BottomSheetComposables.content
            )
        )
    }
}
