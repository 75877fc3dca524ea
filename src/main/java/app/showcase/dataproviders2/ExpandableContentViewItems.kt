/*
 * Registers the ExpandableContentView showcase entry, using
 * ExpandableContentComposables.previewContent, not emptyContent, as its content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object ExpandableContentViewItems {
    /**
     * Each call returns a fresh one-element list flagged unvalidated.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "ExpandableContentView",
                isValidated = false,
                content = ExpandableContentComposables.previewContent
            )
        )
    }
}
