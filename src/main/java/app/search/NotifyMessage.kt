/*
 * Carries an optional event name with up to four untyped arguments.
 */
package app.search

data class NotifyMessage(

    val eventName: String? = null,
    val arg: Any? = null,
    val arg2: Any? = null,
    val arg3: Any? = null,
    val arg4: Any? = null,
)
