/*
 * Registers the FullScreenImageView showcase entry backed by FullScreenImageComposables.content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object FullScreenImageViewItems {
    /**
     * Each call builds a fresh one-element list, flagged unvalidated.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "FullScreenImageView",
                isValidated = false,
                content = FullScreenImageComposables.content
            )
        )
    }
}
