/*
 * getItems returns a fresh one-entry list that registers the chip view lambda under the ChipView
 * name with isValidated set to false.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object TagsCloudViewDataProvider {

    fun getItems(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "ChipView",
                isValidated = false,
                content = ChipViewDataProviderComposables.chipViewLambda
            )
        )
    }
}
