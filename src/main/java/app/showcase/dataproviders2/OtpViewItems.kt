/*
 * Registers the OtpView showcase entry backed by OtpViewComposables.content.
 */
package app.showcase.dataproviders2

import showcase.views.SCContentConfig

object OtpViewItems {
    /**
     * Each call builds a fresh one-element list, flagged unvalidated.
     */
    fun items(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "OtpView",
                isValidated = false,
                content = OtpViewComposables.content
            )
        )
    }
}
