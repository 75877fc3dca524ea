/*
 * Builds a context whose resources use a chosen language and optional country. wrapContext records
 * the device's three-letter country in user preferences, replaces the process default locale, and
 * writes the locale into the configuration. It then wraps the context created from that
 * configuration in this class. That wrapper returns its base context from
 * createConfigurationContext, so later configuration overrides applied through it do not yield a
 * new context.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import app.prefs.UserPreferences
import java.util.Locale
import java.util.MissingResourceException

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {

    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        super.createConfigurationContext(overrideConfiguration)
        return baseContext
    }

    companion object {

        @SuppressLint("ObsoleteSdkInt")
        fun wrapContext(
            context: Context,
            language: String,
            codeCountry: String,
        ): ContextWrapper {
            val configuration = context.resources.configuration
            // An empty country gives a language-only locale, e.g. "de" rather than "de" with "AT".
            val locale = when (codeCountry.isEmpty()) {
                true -> Locale(language)
                else -> Locale(language, codeCountry)
            }
            try {
                // Remember the device country before the default locale is replaced
                if (Locale.getDefault().isO3Country.isNotEmpty()) {
                    UserPreferences.deviceCountry = Locale.getDefault().isO3Country
                }
            } catch (e: MissingResourceException) {
                // isO3Country throws MissingResourceException when no three-letter code exists.
                // The device country is then not remembered, and the locale is still applied.
            }
            // Replaces the JVM default for the whole process, so default-locale formatting
            // elsewhere follows it too.
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            setLocale(configuration, locale)
            val result = context.createConfigurationContext(configuration)
            return LocaleContextWrapper(result)
        }

        /**
         * Chooses the setter by SDK level: setLocale from API 24, the deprecated locale field
         * below.
         */
        private fun setLocale(config: Configuration, locale: Locale) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setLocaleApi24(config, locale)
            } else {
                setLocaleLegacy(config, locale)
            }
        }

        private fun setLocaleApi24(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

        @Suppress("DEPRECATION")
        private fun setLocaleLegacy(config: Configuration, locale: Locale) {
            config.locale = locale
        }
    }
}
