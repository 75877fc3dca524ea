/*
 * A property delegate for a DateTime start timer. The value is stored through UxPreferences and
 * kept in memory after the first read or write.
 */
package app.campaign

import org.joda.time.DateTime
import kotlin.reflect.KProperty

/**
 * Shared preferences delegate.
 */
internal class SharedPrefDelegate(initializer: SdkInitializer.Initializer) {

    lateinit var sharedPrefApi: UxPreferences
    private var cachedValue: DateTime? = null

    init {
        // Injection fills sharedPrefApi, which must happen before any get or set.
        SdkHolder.component.injectFragment(this)
    }

    // Read value from cache or shared preferences.
    operator fun getValue(thisRef: Any?, property: KProperty<*>): DateTime {
        var value = cachedValue
        // Only the first read goes to preferences.
        if (value == null) {
            value = sharedPrefApi.getStartGlobalTimer()
            cachedValue = value
        }
        return value
    }

    // Delegate value to shared preferences.
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: DateTime) {
        // The cache is updated first, so reads skip preferences afterwards.
        this.cachedValue = value
        sharedPrefApi.putStartGlobalTimer(value = value)
    }
}
