/*
 * Each items() call builds a new one-entry list describing SwitchView as not validated, drawn by
 * SwitchViewComposables.lambda1.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object SwitchViewDataProvider2 {
    fun items() = listOf(
        SCContentConfig(
            name = "\u041d\u0435\u0442",
            androidName = "SwitchView",
            isValidated = false,
            content = SwitchViewComposables.lambda1
        )
    )
}
