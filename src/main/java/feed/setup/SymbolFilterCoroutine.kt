/*
 * Filters the symbols and categories in source by a search query and publishes the result to the
 * view model's filtered-symbols flow. Some single-character queries are also logged.
 */
package feed.setup

import app.feed3.SymbolsWithCategories

internal class SymbolFilterCoroutine(
    private val viewModel: SetupScreenViewModel,
    private val source: SymbolsWithCategories
) {
    suspend operator fun invoke(query: String) {
        if (query.isNotEmpty()) {
            // A one-character query is logged unless the previous query had two characters
            if (query.length == 1 && viewModel.mSymbolsAnalyticsInterval != 2) {
                viewModel.logSearch(query)
            }

            // The next call compares against this length: typing "ab" and then deleting back to
            // "a" skips logging.
            viewModel.mSymbolsAnalyticsInterval = query.length

            val symbols = source.symbols
            // Matching ignores case on the name or any synonym, so "eu" matches a symbol named
            // "EURUSD".
            val filteredSymbols = symbols.filter {
                it.name.contains(query, true) || it.synonyms.any {
                    it.contains(query, true)
                }
            }

            val categories = source.categories

            // Keeps only categories that still hold at least one matching symbol.
            val catwithsym = categories.filter {
                filteredSymbols.any { item ->
                    item.categoryId == it.id
                }
            }

            viewModel.getFilteredSymbolsStateFlow().value = SymbolsWithCategories(
                catwithsym,
                filteredSymbols
            )

            // Loading is cleared only while the step flow reads 1.
            if (viewModel.getStepStateFlow().value == 1) {
                viewModel.setLoading(false)
            }
        } else {
            if (viewModel.getStepStateFlow().value == 1) {
                viewModel.setLoading(false)
            }
            // An empty query restores the full symbol set.
            viewModel.getFilteredSymbolsStateFlow().value = viewModel.getSymbolsStateFlow().value
        }

        // Runs after either branch has updated the filtered flow.
        viewModel.updateEmptyState()
    }
}
