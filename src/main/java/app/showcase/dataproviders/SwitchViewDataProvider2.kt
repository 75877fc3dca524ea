package app.showcase.dataproviders

import showcase.views.SCContentConfig

object SwitchViewDataProvider2 {
    /**
     * Same id literal as RotatingChevronIconDataProvider; only name and content differ.
     */
    fun items() = listOf(
        SCContentConfig(
            id = "\u041d\u0435\u0442",
            name = "SwitchView",
            isSystem = false,
            content = SwitchViewComposables.switchViewLambda
        )
    )
}
