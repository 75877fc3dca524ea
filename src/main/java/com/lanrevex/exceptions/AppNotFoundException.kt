/*
 * Argument exception that requires both a message and a non-null cause.
 */
package com.lanrevex.exceptions

class AppNotFoundException(message: String, cause: Throwable) : IllegalArgumentException(message, cause)
