/*
 * Maps Booleans to fixed analytics strings; actionOf and actionSourceOf just delegate to the two
 * underlying mappers.
 */
package app.analytics.events

fun Boolean.actionOf(): String = openCloseStateOf()

fun Boolean.actionSourceOf(): String = buttonOutsideStateOf()

fun Boolean.openCloseStateOf(): String = if (this) "open" else "close"

fun Boolean.buttonOutsideStateOf(): String = if (this) "button" else "outside"
