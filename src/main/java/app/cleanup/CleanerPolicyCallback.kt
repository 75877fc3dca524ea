/*
 * Single-method callback, usable as a lambda, that receives a CleanerPolicy.
 */
package app.cleanup

fun interface CleanerPolicyCallback {

    fun onCleanerPolicy(cleanerPolicy: CleanerPolicy)
}
