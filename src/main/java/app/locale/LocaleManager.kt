/*
 * Holds the one process-wide LocaleProvider, chosen by SDK level when first accessed.
 */
package app.locale

internal object LocaleManager {

  val provider: LocaleProvider = LocaleProviderFactory.createLocaleProvider()
}
