/*
 * Registers the EmptyView showcase entry backed by EmptyViewComposables.content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object EmptyViewItems {
    /**
     * Each call returns a fresh one-element list flagged unvalidated.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "EmptyView",
                isValidated = false,
                content = EmptyViewComposables.content
            )
        )
    }
}
