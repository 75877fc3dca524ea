/*
 * getItems builds a new one-entry list per call: an unvalidated SCContentConfig named
 * DropdownFieldView that renders the dropdown field lambda.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object DropdownFieldViewDataProvider {

    fun getItems(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "DropdownFieldView",
                isValidated = false,
                content = DropdownFieldDataProviderComposables.dropdownFieldLambda
            ),
        )
    }
}
