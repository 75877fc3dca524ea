/*
 * Supplies the token string that AuthTokenInterceptor sends with each request.
 */
package app.support

interface TokenProvider {
    fun getToken(): String
}
