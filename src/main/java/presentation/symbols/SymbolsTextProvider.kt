/*
 * Supplies the three header strings that the symbols list screen displays.
 */
package presentation.symbols

interface SymbolsTextProvider {
    fun caption(): String

    fun title(): String

    fun subtitle(): String
}
