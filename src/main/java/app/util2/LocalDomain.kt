/*
 * Wraps a domain string in a value type whose equality and hash come from that string.
 */
package app.util2

data class LocalDomain(val domain: String)
