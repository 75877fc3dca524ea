/*
 * Callback that hands back up to two untyped results, both null by default.
 */
package app.base

interface DialogResultListener {

    fun onResult(results: Any? = null, results2: Any? = null)

}
