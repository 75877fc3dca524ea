package app.campaign

/**
 * Named constants of the survey SDK, called on the companions of the basic types.
 */
fun Int.Companion.zero(): Int = 0

fun Int.Companion.one(): Int = 1

val Int.Companion.one: Int
    get() = 1

fun Float.Companion.one(): Float = 1f

fun String.Companion.empty(): String = ""

val String.Companion.empty: String
    get() = ""

/**
 * The default scale of a rating field: five marks.
 */
fun Int.Companion.ignoreReceiverE(): Int = BlurUtils.ignoreReceiverE(this)
