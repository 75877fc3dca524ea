/*
 * getItems returns a one-entry list that registers CheckboxViewComposables.lambda1 under the
 * CheckboxView name, unvalidated; each call builds a new list.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object SwitchViewDataProvider {
    
    fun getItems(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "CheckboxView",
                isValidated = false,
                content = CheckboxViewComposables.lambda1
            ),
        )
    }
}
