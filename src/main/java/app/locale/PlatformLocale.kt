/*
 * A platform-neutral locale exposing only a language tag, which AppLocale uses for equality.
 */
package app.locale

interface PlatformLocale {

  val languageTag: String
}
