/*
 * getItems returns a newly built one-entry list whose SCContentConfig, flagged isValidated =
 * false, registers the header-with-switch lambda under the HeaderWithSwitchView name.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object HeaderWithSwitchViewDataProvider {

    fun getItems(): List<SCContentConfig> {
        return listOf(
            SCContentConfig(
                name = "Нет",
                androidName = "HeaderWithSwitchView",
                isValidated = false,
                content = HeaderWithSwitchDataProviderComposables.headerWithSwitchLambda
            ),
        )
    }
}
