/*
 * getItems builds a one-entry list that points the CheckboxRowView entry, flagged not validated,
 * at CheckboxRowViewComposables.lambda1.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object TabsViewDataProvider {

    fun getItems(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "CheckboxRowView",
                isValidated = false,
                content = CheckboxRowViewComposables.lambda1
            ),
        )
    }
}
