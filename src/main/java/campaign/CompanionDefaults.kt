package campaign

/**
 * Default values of the survey SDK's JSON adapters, called on the companions of the basic types.
 */
fun Int.Companion.defaultInt(): Int = 0

fun String.Companion.defaultString(): String = ""
