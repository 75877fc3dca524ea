/*
 * Builds full URLs by putting a configured base address before the path.
 */
package app.util2

fun String?.prependBaseUrl(): String {
    return AppConfig2.domainMap.getWwwBaseUrl() + this
}

fun String?.prependApiUrl(): String {
    return AppConfig2.mapiBaseUrl + this

}
