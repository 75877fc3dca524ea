/*
 * Publishes a single unvalidated showcase entry for OutlinedTextFieldView, with its content lambda
 * taken from OutlinedTextFieldDataProviderComposables.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object OutlinedTextFieldDataProvider {

    /**
     * Each access runs the getter again and returns a newly built list holding one config.
     */
    val previewItems: List<SCContentConfig>
        get() {
            return listOf(
                SCContentConfig(
                    name = "Нет",
                    androidName = "OutlinedTextFieldView",
                    isValidated = false,
                    content = OutlinedTextFieldDataProviderComposables.outlinedTextFieldLambda
                ),
            )
        }
}
