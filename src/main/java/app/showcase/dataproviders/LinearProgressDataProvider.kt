/*
 * Publishes one showcase entry, marked not validated, for LinearProgressIndicatorView, with
 * content taken from LinearProgressDataProviderComposables.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object LinearProgressDataProvider {

    /**
     * The custom getter builds a new one-element list on every read instead of caching it.
     */
    val previewItems: List<SCContentConfig>
        get() {
            return listOf(
                SCContentConfig(
                    name = "Нет",
                    androidName = "LinearProgressIndicatorView",
                    isValidated = false,
                    content = LinearProgressDataProviderComposables.linearProgressLambda
                ),
            )
        }
}
