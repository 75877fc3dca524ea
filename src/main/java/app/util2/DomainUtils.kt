package app.util2

import app.di.DataManager
import org.koin.core.context.GlobalContext

/**
 * Resolved from Koin on first use, then reused.
 */
private val serviceLazy = lazy {
    GlobalContext.get().get<DataManager>()
}

fun resolveService(): DataManager = serviceLazy.value
fun getService(): DataManager = resolveService()

/**
 * Null input gives "". When there is no country domain, the host stays unchanged.
 */
fun replaceDomain(domain: String?): String {
    return domain?.replace(
        oldValue = "broker.example",
        newValue = AppConfig2.domainMap.getCountryDomain() ?: "broker.example"
    ).orEmpty()
}

/** The helpers above under the DomainUtils name their callers use. */
object DomainUtils {
    fun replaceDomain(domain: String?): String = app.util2.replaceDomain(domain)
}

/** The same replacement as a String extension, as its callers write it. */
@JvmName("replaceDomainOf")
fun String?.replaceDomain(): String = replaceDomain(this)
