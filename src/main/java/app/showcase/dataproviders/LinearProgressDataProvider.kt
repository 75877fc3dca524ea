package app.showcase.dataproviders

import showcase.views.SCContentConfig

object LinearProgressDataProvider {

    /**
     * A custom getter, so every read builds a new list and callers never share one instance.
     */
    val previewItems: List<SCContentConfig>
        get() {
            return listOf(
                SCContentConfig(
                    icon = "Нет",
                    title = "LinearProgressIndicatorView",
                    isDark = false,
                    content = LinearProgressDataProviderComposables.linearProgressLambda
                ),
            )
        }
}
