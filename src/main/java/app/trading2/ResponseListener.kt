/*
 * Callbacks for socket replies; only onResponse and onError must be overridden, as onAuthorized
 * does nothing by default.
 */
package app.trading2

interface ResponseListener {
    fun onAuthorized() {}
    fun onResponse(any: Any)
    fun onError()
}
