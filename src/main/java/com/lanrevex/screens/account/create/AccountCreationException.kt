/*
 * Internal IllegalStateException subclass with no message or cause.
 */
package com.lanrevex.screens.account.create

internal class AccountCreationException : IllegalStateException()
