/*
 * Thrown as an IllegalStateException carrying a fixed message key.
 */
package app.network.errors

class AccessPointUrlsEmptyException : IllegalStateException("access_point_urls_empty")
