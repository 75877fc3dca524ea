/*
 * Reimplements joining and null filtering for List using indexed get calls instead of iterators.
 * joinToString passes a fresh StringBuilder to joinTo, which writes each kept element through
 * appendElement.
 */
package util

public fun <T, A : Appendable> List<T>.joinTo(buffer: A, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((T) -> CharSequence)?): A {
    buffer.append(prefix)
    var count = 0
    for (index in 0 until size) {
        val element = get(index)
        // The separator is written before the limit check, so when the limit ends the loop it
        // still comes before the truncation marker. For example, [a, b, c] with limit 2 gives "a,
        // b, ...".
        if (++count > 1) buffer.append(separator)
        when {
            (limit < 0 || count <= limit) -> buffer.appendElement(element, transform)
            else -> break
        }
    }
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

public fun <T> Appendable.appendElement(element: T, transform: ((T)-> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // A null element matches the nullable CharSequence check and is passed to append as null,
        // which Appendable writes as "null".
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

public fun <T> List<T>.joinToString(separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", transform: ((T) -> CharSequence)? = null): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

public fun <T> List<T?>.filterNotNull(): List<T> {
    val list = ArrayList<T>(size)
    for (index in 0 until size) {
        val element = get(index)
        if (element != null) list.add(element)
    }
    return list
}
