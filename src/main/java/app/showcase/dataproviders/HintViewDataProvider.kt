/*
 * getItems yields a one-entry list describing the hint sample: named HintView, not validated, with
 * content from the hint lambda.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object HintViewDataProvider {
    
    fun getItems(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "HintView",
                isValidated = false,
                content = HintDataProviderComposables.hintLambda
            ),
        )
    }
}
