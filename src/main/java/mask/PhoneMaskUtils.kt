package mask

/**
 * Phone number helpers of the registration form.
 */
object PhoneMaskUtils {

    /** "+357 99" gives "357": the digits after the leading plus, up to the first other character. */
    fun extractPhoneCode(text: String): String = text.trim().removePrefix("+").takeWhile { it.isDigit() }

    /** Each digit becomes a mask slot, so the written "+357 99" becomes the mask "+### ##". */
    fun toMask(text: String): String = text.map { if (it.isDigit()) '#' else it }.joinToString("")
}
