/*
 * Publishes one showcase entry, flagged as not validated, for previewImagePlaceholder, drawing its
 * content from PreviewImagePlaceholderDataProviderComposables.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object PreviewImagePlaceholderDataProvider {

    /**
     * Because this is a getter, not a stored value, every read allocates a new one-item list.
     */
    val previewItems: List<SCContentConfig>
        get() {
            return listOf(
                SCContentConfig(
                    name = "Нет",
                    androidName = "previewImagePlaceholder",
                    isValidated = false,
                    content = PreviewImagePlaceholderDataProviderComposables.previewImagePlaceholderLambda
                ),
            )
        }
}
