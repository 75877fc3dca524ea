/*
 * An exception handler that discards every exception it receives, without logging or rethrowing.
 */
package com.lanrevex.screens

object IgnoreExceptionHandler : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        //ignore
    }
}
