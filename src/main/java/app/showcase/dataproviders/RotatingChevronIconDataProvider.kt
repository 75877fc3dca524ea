/*
 * Each items() call builds a new one-entry list describing RotatingChevronIcon as not validated,
 * with content from RotatingChevronIconDataProviderComposables.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object RotatingChevronIconDataProvider {
    fun items() = listOf(
        SCContentConfig(
            name = "\u041d\u0435\u0442",
            androidName = "RotatingChevronIcon",
            isValidated = false,
            content = RotatingChevronIconDataProviderComposables.rotatingChevronIconLambda
        )
    )
}
